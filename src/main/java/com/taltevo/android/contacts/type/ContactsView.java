/*
 * Drives a contacts screen for a fragment and its action bar. The constructor reads the launch
 * arguments, then asks the server whether the user is a contact admin. Only that reply, or the
 * request's QUIT state, runs initData, which picks family mode (a flat list) or department mode
 * (an organization tree plus a list). The contact widget that subclasses supply is filled from
 * ContactCache reads, or emptied when the server returns no contacts. Tapping the title opens a
 * popup of tree levels that classification builds along a slash-separated id path, and typing in
 * the action bar searches the cache on a background thread. Requests that use this object as their
 * callback are routed by the SECTION, TOP_DEPARTMENT and CONTACTS ids.
 */
package com.taltevo.android.contacts.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.ContactsUtil;
import com.taltevo.android.contacts.rest.CheckContactAdminRequest;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.contacts.widget.module.ContactSectionList;
import com.taltevo.android.contacts.widget.module.SectionList;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.rest.contact.GetContactTopDepartmentRequest;
import com.taltevo.android.rest.contact.ListAllTreeOrganizationsRequest;
import com.taltevo.android.rest.user.ListContactsBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.GetContactTopDepartmentCommand;
import com.taltevo.rest.organization.GetContactTopDepartmentRestResponse;
import com.taltevo.rest.organization.ListAllTreeOrganizationsCommand;
import com.taltevo.rest.organization.ListAllTreeOrganizationsRestResponse;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.organization.OrganizationTreeDTO;
import com.taltevo.rest.ui.user.CheckContactAdminCommand;
import com.taltevo.rest.ui.user.CheckContactAdminResponse;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.ListContactBySceneRespose;
import com.taltevo.rest.ui.user.ListContactsBySceneCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.ui.user.SceneType;
import com.taltevo.rest.ui.user.UserCheckContactAdminRestResponse;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;
import com.taltevo.rest.ui.user.UserListContactsBySceneRestResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ContactsView implements ContactWidget.OnItemListener,
        RestCallback, ContactHelper.LoadContactListListener, ContactsActionBar.OnTitleClickListener,
        SectionSelectView.RefreshSectionListener<OrganizationTreeDTO>, ContactsActionBar.OnKeywordChangeListener {

    private static final String TAG = ContactsView.class.getSimpleName();

    /**
     * Created lazily by getView from the subclass's loadView.
     */
    protected View mView;
    /**
     * Bound to the looper of the thread that builds this view, so background tasks post widget
     * updates back through it.
     */
    protected Handler mHandler = new Handler();
    /**
     * Holds one listener; AddRequestCompleteListener replaces it, and onRestComplete reports each
     * finished request id to it.
     */
    private RequestCompleteListener mRequestCompleteListener;

    protected abstract View loadView();

    /**
     * Request ids set with setId and switched on in onRestComplete to tell the three
     * shared-callback replies apart.
     */
    protected static final int SECTION = 1;
    protected static final int TOP_DEPARTMENT = 2;
    protected static final int CONTACTS = 3;

    protected Activity mActivity;
    protected Fragment mFragment;
    protected ContactsActionBar mContactsActionBar;

    /**
     * Read from key_is_signed, where Bundle.getByte yields 0 when the key is absent; it is part of
     * the contact-list command and so of the cache key.
     */
    protected Byte mIsSignedup;

    /**
     * Used by the admin check, the tree, top-department and watermark requests; only a positive
     * organizationId argument replaces the workbench default.
     */
    protected Long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * Organization whose contacts are listed and cached; it moves away from mOrganizationId when a
     * key_organization argument, a top-department reply or a section pick sets it.
     */
    protected Long mCurrentOrganizationId = WorkbenchHelper.getOrgId();
    protected OrganizationDTO mOrganizationDTO;

    /**
     * Id-to-name map filled while classification walks the tree, later read for the title and the
     * search hint of a picked department.
     */
    protected Map<Long, String> mOrganizationNameList = new HashMap<Long, String>();
    /**
     * Latest non-empty search text; a background search whose text no longer matches it is
     * dropped.
     */
    protected String mKeyword = "";
    protected String mScene;
    protected String mSceneToken;
    protected String mSceneType;
    protected String mWaterMask;
    protected SceneContactV2DTO mSceneContactV2DTO;
    /**
     * Set by initData from the scene type; scene codes outside the switch leave the previous
     * value, which starts false.
     */
    protected boolean mIsFamily;
    /**
     * Admin flag from the server, forced to 0 when the reply carries none.
     */
    protected Byte mIsAdmin;
    protected boolean mIsIndex;//判断进入页面是否为索引界面
    /**
     * Defaults to true, so the watermark is drawn unless the caller passes false.
     */
    protected boolean mNeedWaterMask;

    /**
     * The selector and its popup are built on the first title tap and reused afterwards.
     */
    protected SectionSelectView mSectionSelectView;
    protected PopupWindow mPopupWindow;
    /**
     * Organization tree, taken from preferences or the SECTION reply; while it is null the popup
     * cannot open.
     */
    protected OrganizationTreeDTO mTreeDTO;
    /**
     * Name from the key_organization argument; updateActionBarTitle prefers it over the tree's
     * root name.
     */
    private String mCurrentOrganizationName;
    protected Bundle mBundle;

    /**
     * Menu, result and back hooks do nothing by default, so subclasses only override what they
     * need.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {}

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public boolean onBackPressed() {
        return false;
    }

    /**
     * The activity is captured once here and used by every later call. Arguments are parsed before
     * the admin check because that command reads mOrganizationId.
     */
    public ContactsView(Fragment fragment, ContactsActionBar actionBar, Bundle bundle) {
        mActivity = fragment.getActivity();
        mFragment = fragment;
        mBundle = bundle;
        // Registers this object for title taps and keyword edits before any data loads.
        setSupportActionBar(actionBar);
        parseArgument();
        initListener();
        checkContactAdmin();
    }

    /**
     * isAdmin:0表示不是管理员,1是管理员
     */
    private void checkContactAdmin() {
        // The loading chain starts here: the admin reply stores the flag and calls initData. The
        // error path only detaches the callback and does not call initData.
        CheckContactAdminCommand cmd;
        cmd = new CheckContactAdminCommand();
        cmd.setOrganizationId(mOrganizationId);
        CheckContactAdminRequest request = new CheckContactAdminRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // Detaching first keeps later events of this request from reaching the callback
                // again.
                request.setRestCallback(null);

                CheckContactAdminResponse postResponse = ((UserCheckContactAdminRestResponse) response).getResponse();
                if (postResponse != null) {
                    mIsAdmin = postResponse.getIsAdmin();
                    // A reply without the flag is treated as 0 so mIsAdmin is never null after a
                    // reply.
                    if (mIsAdmin == null)
                        mIsAdmin = 0;
                    initData();
                }

                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case QUIT:
                        request.setRestCallback(null);

                        // The QUIT state also starts initData, so the screen loads even when no
                        // response body is handled.
                        initData();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                request.setRestCallback(null);

                return false;
            }
        });
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * 解析打开界面时传递过来的参数
     */
    protected void parseArgument() {

        // Without arguments, every field keeps the default taken from WorkbenchHelper and
        // SceneHelper.
        if (mBundle == null) {
            return;
        }

        long orgId = mBundle.getLong("organizationId", 0);
        // For example, a missing or 0 organizationId keeps the workbench id, while 42 replaces it.
        mOrganizationId = orgId > 0 ? orgId : mOrganizationId;
        mCurrentOrganizationId = mOrganizationId;

        String string = mBundle.getString("key_organization");
        if (!TextUtils.isEmpty(string)) {
            // A key_organization JSON moves only the listed organization, not mOrganizationId. For
            // example, organizationId 42 and a JSON id of 7 make admin and tree requests use 42
            // while contacts list 7.
            mOrganizationDTO = GsonHelper.fromJson(string, OrganizationDTO.class);
            if (mOrganizationDTO != null) {
                mCurrentOrganizationId = mOrganizationDTO.getId();
                mCurrentOrganizationName = mOrganizationDTO.getName();
            }
        }
        // Covers a DTO whose id is null, so the contact command always gets an organization.
        if (mCurrentOrganizationId == null) {
            mCurrentOrganizationId = WorkbenchHelper.getOrgId();
        }

        // Token and type come from the scene JSON when given; left null, they are filled from
        // SceneHelper in initData.
        mScene = mBundle.getString("key_scene");
        if (!TextUtils.isEmpty(mScene)) {
            SceneDTO sceneDTO = GsonHelper.fromJson(mScene, SceneDTO.class);
            if (sceneDTO != null) {
                mSceneToken = sceneDTO.getSceneToken();
                mSceneType = sceneDTO.getSceneType();
            }
        }

        mIsIndex = mBundle.getBoolean("key_index", false);

        mIsSignedup = mBundle.getByte("key_is_signed");

        mNeedWaterMask = mBundle.getBoolean("key_need_watermaster", true);
    }

    /**
     * Runs after the admin check, after each top-department reply and whenever the screen becomes
     * visible, so every run reissues the list, tree-if-missing and watermark requests.
     */
    protected void initData() {
        // Scene values from the arguments win; SceneHelper only fills gaps.
        if (mSceneToken == null)
            mSceneToken = SceneHelper.getToken();
        if (mSceneType == null)
            mSceneType = SceneHelper.getSceneType();
        // fromCode can return null for an unknown code, in which case mIsFamily keeps its previous
        // value.
        SceneType sceneType = SceneType.fromCode(mSceneType);
        if (sceneType != null) {
            switch (sceneType) {
                case DEFAULT:
                case FAMILY:
                    mIsFamily = true;
                    break;
                case PM_ADMIN:
                case PARK_TOURIST:
                case ENTERPRISE:
                case ENTERPRISE_NOAUTH:
                    mIsFamily = false;
                    break;
                default:
                    break;
            }
        }

        if (!mIsFamily) {// 如果不是家庭模式，就显示分级界面

            loadDepartmentData();
        } else {// 家庭模式
            // 只显示联系人列表界面
            listContactsByScene();
            // Family mode has no department picker, so the title arrow is set with nonewardArrow.
            mContactsActionBar.nonewardArrow();
        }
        // The watermark info is fetched in both modes on every run.
        getCurrentContactRealInfo();

    }

    /**
     * 加载部门数据
     */
    private void loadDepartmentData() {
        // The tree is requested only while none is held; the contact list is reloaded on every
        // call.
        mContactsActionBar.setQueryHint(mActivity.getString(R.string.enterprise_contact_search));
        // 还没有企业分级数据时先加载
        if (mTreeDTO == null && !mIsFamily) {
            listAllTreeOrganizations();
        }
        listContactsByScene();
    }

    /**
     * 获取当前界面的UI，首次调用时由{@link #loadView()}创建
     */
    public View getView() {
        // loadView runs only on the first call; later calls return the same view.
        if (mView == null) {
            mView = loadView();
        }
        return mView;
    }

    protected void updateUI() {
        // Nothing is loaded once the activity is finishing.
        if (mActivity.isFinishing()) {
            return;
        }
        
        // The cache read runs off the main thread under the same object lock as
        // listContactsByScene, and the result is posted to the handler for the widget.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(mActivity) {

            @Override
            protected Object doInBackground(Object ref, Object... objects) {
                synchronized (ContactsView.this) {
                    // The key comes from generateApiKey, so the map read is the one cached for the
                    // current organization and signup flag.
                    final Map<String, List<Contact>> map = ContactCache.getDataMap(mActivity, generateApiKey());
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            updateContactWidget(map);
                        }
                    });
                }
                return null;
            }
        });
    }

    private void initListener() {}

    /**
     * Builds a request only to read its API key, which serves as the ContactCache key. Its command
     * fields must match those in listContactsByScene or cache reads miss.
     */
    protected String generateApiKey() {
        ListContactsBySceneCommand cmd;
        cmd = new ListContactsBySceneCommand();
        cmd.setOrganizationId(mCurrentOrganizationId);
        cmd.setIsSignedup(mIsSignedup);
        ListContactsBySceneRequest request = new ListContactsBySceneRequest(TaltevoApp.getContext(), cmd);
        return request.getApiKey();
    }

    protected void listContactsByScene() {
        ListContactsBySceneCommand cmd;
        cmd = new ListContactsBySceneCommand();
        cmd.setOrganizationId(mCurrentOrganizationId);
        cmd.setIsSignedup(mIsSignedup);
        final ListContactsBySceneRequest request = new ListContactsBySceneRequest(TaltevoApp.getContext(), cmd);
        // The CONTACTS id routes the reply to the first case of onRestComplete.
        request.setId(CONTACTS);
        request.setRestCallback(this);

        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(mActivity) {
            @Override
            protected Object doInBackground(Object ref, Object... objects) {
                synchronized (ContactsView.this) {
                    final String key = request.getApiKey();
                    // When offline, the cached map for this key is shown first, or an empty map
                    // clears the list when nothing is cached.
                    if (!NetHelper.isNetworkConnected(mActivity)) {
                        final Map<String, List<Contact>> dataMap = ContactCache.getDataMap(mActivity, key);
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (dataMap != null && dataMap.size() > 0) {
                                    loadFromLocal(dataMap);
                                } else if (!NetHelper.isNetworkConnected(mActivity)) {

                                    loadFromLocal(new HashMap<String, List<Contact>>());
                                }
                            }
                        });
                    }

                    // The network request is posted in every case, after any local load, so local
                    // data is shown before the request is queued.
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            loadFromNetWord(request);
                        }
                    });
                }
                return null;
            }
        });
    }

    protected void listAllTreeOrganizations() {
        ListAllTreeOrganizationsCommand cmd = new ListAllTreeOrganizationsCommand();
        cmd.setOrganizationId(mOrganizationId);
        ListAllTreeOrganizationsRequest request = new ListAllTreeOrganizationsRequest(TaltevoApp.getContext(), cmd);
        request.setId(SECTION);
        request.setRestCallback(this);
        // The stored tree is read under the API key plus the user id, so each user has a separate
        // copy; it stays in mTreeDTO while a fresh request runs.
        mTreeDTO = GsonHelper.fromJson(BasePreferences.getString(mActivity, request.getApiKey() + UserInfoCache.getUid(), ""), OrganizationTreeDTO.class);

        // The stored tree is used only offline and only when it has more than one top-level tree;
        // online, the server is always asked.
        if (!NetHelper.isNetworkConnected(mActivity) && mTreeDTO != null && mTreeDTO.getTrees() != null && mTreeDTO.getTrees().size() > 1) {
            updateActionBarTitle();
        } else {
            RestRequestManager.addRequest(request.call(), toString());
        }
    }

    /**
     * Title order: the organization name from the arguments, then the tree's root name, otherwise
     * empty.
     */
    private void updateActionBarTitle() {
        String title = "";
        if (!TextUtils.isEmpty(mCurrentOrganizationName)) {
            title = mCurrentOrganizationName;
        } else if (!Utils.isNullString(mTreeDTO.getOrganizationName())) {
            title = mTreeDTO.getOrganizationName();
        }
        mContactsActionBar.downwardArrow();
        mContactsActionBar.setTitle(title);
        // If the popup selector already exists, its levels are rebuilt around the current
        // organization's path.
        if (mSectionSelectView != null) {
            classification(mOrganizationDTO == null ? "" : mOrganizationDTO.getPath());
        }
    }

    protected void getContactTopDepartment() {
        GetContactTopDepartmentCommand cmd = new GetContactTopDepartmentCommand();
        cmd.setOrganizationId(mOrganizationId);
        GetContactTopDepartmentRequest request = new GetContactTopDepartmentRequest(TaltevoApp.getContext(), cmd);
        request.setId(TOP_DEPARTMENT);
        request.setRestCallback(this);
        // The department stored under API key plus user id is read first and used only when
        // offline.
        mOrganizationDTO = GsonHelper.fromJson(BasePreferences.getString(mActivity, request.getApiKey() + UserInfoCache.getUid(), ""), OrganizationDTO.class);

        // Offline with a stored department, its id becomes the listed organization and department
        // data loads at once; otherwise the TOP_DEPARTMENT reply later reruns initData.
        if (!NetHelper.isNetworkConnected(mActivity) && mOrganizationDTO != null) {
            mCurrentOrganizationId = mOrganizationDTO.getId();
            loadDepartmentData();
        } else {
            RestRequestManager.addRequest(request.call(), toString());
        }
    }

    /**
     * 获取通讯录里面当前人的信息，用于水印
     */
    protected void getCurrentContactRealInfo() {
        GetRelevantContactInfoCommand cmd;
        cmd = new GetRelevantContactInfoCommand();
        cmd.setOrganizationId(mOrganizationId);
        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(new RestCallback() {

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

                // The reply is kept in mSceneContactV2DTO.
                UserGetRelevantContactInfoRestResponse prest = (UserGetRelevantContactInfoRestResponse) response;
                mSceneContactV2DTO = prest.getResponse();

                // The watermark text is built and drawn on mView only when watermarks are enabled
                // and the reply has content.
                if(mNeedWaterMask && mSceneContactV2DTO != null) {
                    mWaterMask = ContactHelper.parseWaterMarkText(mSceneContactV2DTO);
                    ContactHelper.setWaterMarkText(mWaterMask, mView);
                }
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });

        RestRequestManager.addRequest(request.call(), toString());
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Detaches the shared callback on error; no UI is updated.
        request.setRestCallback(null);

        return false;
    }

    /**
     * Each reply detaches this callback and is dispatched on the request id set when it was built.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        request.setRestCallback(null);

        switch (request.getId()) {
            case CONTACTS:
                UserListContactsBySceneRestResponse cResposne = (UserListContactsBySceneRestResponse) response;
                ListContactBySceneRespose postResponse = cResposne.getResponse();
                // Only an empty or missing contact list updates the widget here, by clearing it.
                if (postResponse == null || postResponse.getContacts() == null || postResponse.getContacts().size() <= 0) {
                    updateContactWidget(new HashMap<String, List<Contact>>());
                }
                if (mRequestCompleteListener != null) {
                    mRequestCompleteListener.onRequestComplete(CONTACTS);
                }
                break;
            case TOP_DEPARTMENT:
                GetContactTopDepartmentRestResponse cRestResponse = (GetContactTopDepartmentRestResponse) response;
                // A non-null top department is stored under API key plus user id and becomes the
                // listed organization. initData then reruns to load the lists for it.
                mOrganizationDTO = cRestResponse.getResponse();

                if (mOrganizationDTO != null) {
                    BasePreferences.saveString(mActivity, request.getApiKey() + UserInfoCache.getUid(), GsonHelper.toJson(mOrganizationDTO));
                    mCurrentOrganizationId = mOrganizationDTO.getId();
                }

                initData();
                if (mRequestCompleteListener != null) {
                    mRequestCompleteListener.onRequestComplete(TOP_DEPARTMENT);
                }
                break;
            case SECTION:
                ListAllTreeOrganizationsRestResponse cResponse = (ListAllTreeOrganizationsRestResponse) response;
                mTreeDTO = cResponse.getResponse();
                // The tree is kept in mTreeDTO in every case, but it is stored and shown in the
                // title only when it has more than one top-level tree.
                if (mTreeDTO != null && mTreeDTO.getTrees() != null && mTreeDTO.getTrees().size() > 1) {
                    BasePreferences.saveString(mActivity, request.getApiKey() + UserInfoCache.getUid(), GsonHelper.toJson(mTreeDTO));
                    updateActionBarTitle();
                }
                if (mRequestCompleteListener != null) {
                    mRequestCompleteListener.onRequestComplete(SECTION);
                }
                break;
        }

        // Returning true here, unlike in onRestError.
        return true;
    }

    /**
     * Each time the screen becomes visible, initData reloads everything unless the activity is
     * finishing.
     */
    public void onStateChange(boolean bVisibleToUser) {
        if (bVisibleToUser) {
            if (!mActivity.isFinishing()) {
                initData();
            }
        }
    }

    /**
     * A change to the contact content triggers a reread of the cache through updateUI.
     */
    public void onContentDirty(Uri uri) {
        updateUI();
    }

    public interface RequestCompleteListener {
        void onRequestComplete(int type);
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void AddRequestCompleteListener(RequestCompleteListener listener) {
        mRequestCompleteListener = listener;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // On QUIT the callback is detached so no later events arrive for that request.
        switch (state) {
            case QUIT:
                request.setRestCallback(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadFromLocal(Map<String, List<Contact>> dataMap) {
        updateContactWidget(dataMap);
    }

    @Override
    public void loadFromNetWord(RestRequestBase request) {
        RestRequestManager.addRequest(request.call(), toString());
    }

    protected abstract void updateContactViewType();

    protected abstract void updateContactWidget(Map<String, List<Contact>> dataMap);

    protected abstract void updateContactWidget(List<Contact> array);

    /**
     * Called from the constructor, before the arguments are parsed.
     */
    public void setSupportActionBar(ContactsActionBar actionBar) {
        mContactsActionBar = actionBar;
        mContactsActionBar.setOnTitleClickListener(this);
        mContactsActionBar.setOnKeywordChangeLisetener(this);
    }

    @Override
    public boolean onTitleClick() {
        // Family mode has no department picker, so the tap is not handled.
        if (mIsFamily) {
            return false;
        }
        // 隐藏手机默认键盘
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
        }
        // The selector, its container and the popup are built once and reused for later taps.
        if (mSectionSelectView == null) {
            mSectionSelectView = new SectionSelectView<>(mActivity);
            mSectionSelectView.setRefreshSectionListener(this);
            RelativeLayout relativeLayout = new RelativeLayout(mActivity);
            // The height fills the screen below the status bar and action bar; for example, 1920
            // minus 72 minus 168 gives 1680 pixels.
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight()
                    - DensityUtils.getStatusBarHeight(mActivity) - mContactsActionBar.getSupportActionBar().getHeight()));
            relativeLayout.addView(mSectionSelectView.getRecyclerView());
            // The popup is created focusable, and outside touches are allowed to reach it.
            mPopupWindow = new PopupWindow(relativeLayout, StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight()
                    - DensityUtils.getStatusBarHeight(mActivity) - mContactsActionBar.getSupportActionBar().getHeight(), true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Any dismissal also collapses the selector and turns the arrow back down.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    collapse();
                }
            });

            // 点击背景收起
            relativeLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.bg_half_transparent));
            // Tapping the half-transparent area around the list closes it.
            relativeLayout.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    collapse();
                }
            });
            // Filled here when the tree is loaded, otherwise when it arrives, preselecting the path
            // of the current organization; an unknown one falls back to the top level.
            if (mTreeDTO != null) {
                classification(mOrganizationDTO == null ? "" : mOrganizationDTO.getPath());
            }
        }

        // The tap toggles the popup. If the tree is still missing, classification shows a loading
        // toast and requests the tree instead of opening it.
        if (mSectionSelectView.isExpand()) {
            collapse();
        } else {
            if (mTreeDTO == null) {
                classification(mOrganizationDTO == null ? "" : mOrganizationDTO.getPath());
            } else {
                expand();
            }
        }
        return true;
    }

    public void expand() {
        // The popup opens only for a tree with more than one top-level entry, so a tap on a
        // single-branch tree shows nothing.
        if (mTreeDTO != null && mTreeDTO.getTrees() != null && mTreeDTO.getTrees().size() > 1) {
            mSectionSelectView.expand();
            // Anchored under the action bar's custom view.
            mPopupWindow.showAsDropDown(mContactsActionBar.getSupportActionBar().getCustomView());
            mContactsActionBar.upwardArrow();
        }
    }

    public void collapse() {
        // Uses the same tree check as expand, so the two stay paired.
        if (mTreeDTO != null && mTreeDTO.getTrees() != null && mTreeDTO.getTrees().size() > 1) {
            mSectionSelectView.collapse();
            mPopupWindow.dismiss();
            mContactsActionBar.downwardArrow();
        }
    }

    /**
     * 一级一级的展示
     * 目标是当前组织在最后一级
     */
    private void classification(String targetPath) {
        if (targetPath == null || targetPath.length() < 1) {
            targetPath = "/*";
        }
        // Without a tree nothing can be built; the toast reports loading and the tree request is
        // sent, whose reply sets mTreeDTO.
        if (mTreeDTO == null) {// 还没有加载数据
            ToastManager.showToastShort(mActivity, R.string.the_data_is_loading);
            listAllTreeOrganizations();
            return;
        }
        mSectionSelectView.clear();
        if (mTreeDTO != null) {
            List<OrganizationTreeDTO> dtoList = mTreeDTO.getTrees();

            // The root name is recorded so a later title or hint lookup by the root id finds it.
            mOrganizationNameList.put(mTreeDTO.getOrganizationId(), mTreeDTO.getOrganizationName());
            String path = mTreeDTO.getPath();
            if (TextUtils.isEmpty(path))
                return;
            // Depth of the tree root: "/1" gives 1. The target "/1/5/9" splits into ["1","5","9"],
            // a depth of 3.
            int pathSize = path.substring(1, path.length()).trim().split("/").length;
            String[] targets = targetPath.substring(1, targetPath.length()).trim().split("/");
            int targetPathSize = targets.length;
            int size = dtoList != null ? dtoList.size() : 0;
            if (pathSize == targetPathSize)
                pathSize -= 1;
            // Each pass handles one tree level at the current depth. Trace for root "/1" and
            // target "/1/5/9": depth 1 selects id 5 and descends into its children; depth 2
            // selects id 9 and descends; depth 3 adds 9's children unselected and stops.
            while (pathSize <= targetPathSize) {
                if (dtoList == null) {
                    break;
                }
                size = dtoList.size();

                // A level with a single entry is not shown as a choice.
                if (size <= 1) {// 只有1项时不再展开
                    break;
                }

                OrganizationTreeDTO selectedDto;
                for (int i = 0; i < size; i++) {
                    selectedDto = dtoList.get(i);
                    // Names are added once; an id already in the map keeps its first name.
                    if (!mOrganizationNameList.containsKey(selectedDto.getOrganizationId())) {
                        mOrganizationNameList.put(selectedDto.getOrganizationId(), selectedDto.getOrganizationName());
                    }
                    // A fresh list is made for each entry checked, but it is added only on a match
                    // or after the last entry.
                    ContactSectionList sectionList = ContactsUtil.createSectionListRank1(mActivity);
                    // 选中目标路径在这一级的组织，并继续展开它的下一级
                    if (pathSize < targetPathSize) {
                        // The id is compared as text with the path segment for this depth; on a
                        // match the level is added with that entry selected, and the walk
                        // continues into its children.
                        if (targets[pathSize].equals(selectedDto.getOrganizationId().toString())) {
                            sectionList.currentSelectedPosition = i;
                            sectionList.dtoList = dtoList;
                            mSectionSelectView.addSectionList(sectionList);
                            dtoList = selectedDto.getTrees();
                            break;
                        }
                    }
                    // No entry matched this level, so it is added without a selection and the walk
                    // ends by clearing dtoList.
                    if (i == size - 1) {
                        sectionList.dtoList = dtoList;
                        mSectionSelectView.addSectionList(sectionList);
                        dtoList = null;
                    }
                }
                pathSize++;
            }
        }

        // The selector redraws after the levels are rebuilt.
        mSectionSelectView.updateUI();
    }

    /*******************************SectionSelect***************************************/
    @Override
    public void refresh(OrganizationTreeDTO dto, OrganizationTreeDTO nextDto) {
        // Called when the user picks an entry: the levels are rebuilt along the picked entry's
        // path, and that entry becomes the listed organization.
        String path = dto.getPath();
        classification(path);// 重新展开下一级内容，根据路径来定
        mCurrentOrganizationId = dto.getOrganizationId();

        if (dto.getTrees() == null || dto.getTrees().size() <= 1) {// 没有下一级时，加载该部门的联系人并收起分级界面
            listContactsByScene();
            // The title is taken from the name map that classification just filled.
            mContactsActionBar.setTitle(mOrganizationNameList.get(mCurrentOrganizationId));
            mContactsActionBar.setKeyword("");
            collapse();
            // With no children at all, the first level's selection is reset to its first entry
            // before redrawing.
            SectionList sectionList = mSectionSelectView.getItem(0);
            if (dto.getTrees() == null) {
                sectionList.currentSelectedPosition = 0;
            }
            mSectionSelectView.updateUI();
        }

        Long organizationId = dto.getOrganizationId();
        // No hint is set without a path or an id.
        if (path == null || organizationId == null) {
            return;
        }
        // 如果不是根目录，提示在该部门中搜索
        if (path.startsWith("/" + organizationId)) {
            mContactsActionBar.setQueryHint(mActivity.getString(R.string.enterprise_contact_search));
        } else if ("全部".equals(dto.getOrganizationName())) {
            mContactsActionBar.setQueryHint(String.format(mActivity.getString(R.string.enterprise_contact_search_on_department),
                    mOrganizationNameList.get(dto.getOrganizationId())));
        } else {
            mContactsActionBar.setQueryHint(String.format(mActivity.getString(R.string.enterprise_contact_search_on_department),
                    dto.getOrganizationName()));
        }
    }

    /*******************************Search**********************************************/
    private void search(final String text) {
        // Empty text reloads the full cached list through updateUI; mKeyword keeps its last
        // non-empty value.
        if (Utils.isNullString(text)) {
            updateUI();
        } else {
            synchronized (mKeyword) {
                // The latest text is recorded before the search starts, so the UI check below can
                // tell stale results apart.
                mKeyword = text;
            }
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The search runs on a new thread against the cache for the current
                    // organization; a null result changes nothing.
                    final List<Contact> contactReuslt = ContactCache.searchContact(mActivity, generateApiKey(), text);
                    if (contactReuslt != null) {
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Results for older text are dropped. For example, if "ab"
                                // finishes after "abc" was typed, "ab" differs from mKeyword "abc"
                                // and is skipped.
                                if (!text.equals(mKeyword)) {
                                    return;
                                }
                                updateContactWidget(contactReuslt);
                            }
                        });
                    }
                }
            }.start();
        }
    }

    @Override
    public void onKeywordChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void beforeKeywordChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterKeywordChanged(Editable editable) {
        // A null editable counts as empty text and shows the full list.
        search((editable != null) ? editable.toString() : "");
    }
}
