/*
 * Lets the user pick one contact or several inside a multi-choose host activity. It shows either a
 * resident (neighbor) list or an enterprise colleague list, and in enterprise mode adds a
 * department picker in a popup. On view creation it builds the toolbar and the contact widget,
 * then an admin check starts the load. That load goes through ContactHelper, which either hands a
 * cached map to loadFromLocal or passes back a request to run. Cache change notices, keyword edits
 * and department picks all end in updateContactWidget. isFamily, set in initToolbar, decides
 * whether the organization tree and picker are used at all.
 */
package com.taltevo.android.contacts.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.ContactsUtil;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.contacts.rest.CheckContactAdminRequest;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.contacts.widget.module.ContactSectionList;
import com.taltevo.android.contacts.widget.module.SectionList;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.group.fragment.SharePrivateGroupListFragment;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.rest.contact.GetContactTopDepartmentRequest;
import com.taltevo.android.rest.contact.ListAllTreeOrganizationsRequest;
import com.taltevo.android.rest.user.ListContactsBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SearchHintBar;
import com.taltevo.android.sdk.widget.dialog.ShareToContactsActivity;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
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
import com.taltevo.rest.ui.user.ListContactsBySceneCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.SceneType;
import com.taltevo.rest.ui.user.UserCheckContactAdminRestResponse;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;
import com.taltevo.rest.user.AddressUserType;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the shared callback for the tree and top-department requests, which onRestComplete
 * tells apart by request id. It also receives cache change notices, contact list loading,
 * search-bar taps and keyword edits. Taps on chosen items in the host activity reach it through
 * the ContainerListener.
 */
public class ContactsMultiChooseFragment extends BaseFragment implements RestCallback,
        ContactsMultiChooseActivity.ContainerListener, ChangeNotifier.ContentListener, ContactHelper.LoadContactListListener,
        SearchHintBar.OnSearchBarClickListener, ContactsActionBar.OnKeywordChangeListener {
    private static final String TAG = ContactsMultiChooseFragment.class.getSimpleName();
    private static final int CONTACTS = 0;
    /**
     * SECTION and TOP_DEPARTMENT are request ids that onRestComplete switches on. SHARE_TO_GROUP
     * is the request code for the share-to-group screen, checked in onActivityResult.
     */
    private static final int SECTION = 1;
    private static final int TOP_DEPARTMENT = 2;
    private static final int SHARE_TO_GROUP = 3;

    private SearchHintBar mSearchHintBar;
    private View mHeader;
    private View mLayoutApartmentHeader;
    private TextView mTvListTitle;
    private TextView mTvMemberCount;

    private View mFooter;
    private TextView mTvContactsCount;

    private ContactWidget mContactWidget;
    /**
     * Bound to the looper of the thread that constructs the fragment; updateUI posts widget
     * updates to it from its background task.
     */
    private Handler mHandler = new Handler();
    private ViewGroup mContainer;
    private String mWaterMask;
    private String mActionBarTitle;
    private ChangeNotifier mNotifier;
    /**
     * The chosen contacts, replaced in onCreate by the host activity's list. onItemCheck and
     * clearChoose keep it in step with the widget's check marks.
     */
    private ArrayList<Contact> mSelectedList = new ArrayList<>();
    /**
     * Member ids passed to the widget through setAttachList in initViews.
     */
    private ArrayList<String> mAttachMemberIds = new ArrayList<>();
    private boolean mSelfCheckable = false;
    private ContactsMultiChooseActivity.ChooseMode mChooseMode = ContactsMultiChooseActivity.ChooseMode.MULTI;
    private AppCompatActivity mActivity;
    private ContactsMultiChooseActivity.Type mType;

    /**
     * Organization or address whose contacts are listed. It defaults to the workbench org id and
     * is replaced in onCreate by a positive organizationId intent extra.
     */
    private Long mOrganizationId;
    /**
     * Admin flag from checkContactAdmin; a null answer is stored as 0.
     */
    private Byte mIsAdmin;
    /**
     * Signed-up filter taken from the host activity and put into every contact list command.
     */
    private Byte mIsSignedup;
    private SceneType mCurrentSceneType;
    private ContactsActionBar mContactsActionBar;
    /**
     * Department tree of the organization, null until listAllTreeOrganizations reads it from
     * preferences or the network. The picker only opens when it has more than one top-level
     * branch.
     */
    private OrganizationTreeDTO mTreeDTO;
    /**
     * Maps organization id to display name, filled while classification walks the tree. It
     * supplies the title after a department pick and the department name in search hints.
     */
    private Map<Long, String> mOrganizationNameList = new HashMap<>();
    private SectionSelectView mSectionSelectView;
    /**
     * Id sent as organizationId in list commands and in the cache key from generateApiKey. It
     * starts equal to mOrganizationId, then follows the top department and any picked department.
     */
    private Long departmentId;
    private OrganizationDTO mOrganizationDTO;
    /**
     * True means resident mode: no tree, no department picker, and checkContactAdmin lists
     * contacts directly.
     */
    private boolean isFamily = true;
    private DepartmentSelectPopupView mDepartmentSelectPopupView;
    /**
     * Set once the section lists have been built from a loaded tree, so updateSectionSelect builds
     * them only the first time.
     */
    private boolean mSectionsBuilt = false;

    /**
     * Part-shadow popup anchored under the action bar that hosts the section view's RecyclerView.
     * mSectionSelectView must exist before this popup's onCreate runs; updateSectionSelect creates
     * the section view before building the popup.
     */
    public class DepartmentSelectPopupView extends PartShadowPopupView {

        public DepartmentSelectPopupView(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.view_department_select_popup_view;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            FrameLayout frameLayout = findViewById(R.id.fl_container);
            frameLayout.addView(mSectionSelectView.getRecyclerView());
        }
    }

    /**
     * Starts from the workbench organization id; onCreate may replace it with an intent extra.
     */
    public ContactsMultiChooseFragment() {
        mOrganizationId = WorkbenchHelper.getOrgId();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configuration is read from the host only when it is a ContactsMultiChooseActivity; with
        // any other host the field defaults stay. Registering as container listener here pairs
        // with the removal in onDestroy.
        if (getActivity() != null && getActivity() instanceof ContactsMultiChooseActivity) {
            ContactsMultiChooseActivity activity = ((ContactsMultiChooseActivity) getActivity());
            mActionBarTitle = activity.getActionBarTitle();
            mSelfCheckable = activity.isSelfCheckable();
            mSelectedList = activity.getAddedMemberList();
            mAttachMemberIds = activity.getAttachMemberIdList();
            mCanChooseUnSignup = activity.getCanChooseUnsignup();
            mChooseMode = activity.getChooseMode();
            activity.addContactContainerListener(this);
            mType = activity.getType();
            mIsSignedup = activity.getSignedup();
            // A positive extra wins. For example, an extra of 42 sets mOrganizationId to 42, while
            // 0 or a missing extra keeps the workbench id. departmentId then starts equal to the
            // result.
            long orgId = getActivity().getIntent().getLongExtra("organizationId",0);
            mOrganizationId = orgId > 0?orgId:mOrganizationId;
            departmentId = mOrganizationId;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for the helpers below, which all assume the host is an AppCompatActivity.
        mActivity = (AppCompatActivity) getActivity();
        return inflater.inflate(R.layout.fragment_contacts_multi_choose, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must come first, because initListeners attaches to the action bar, header and
        // widget it creates. checkContactAdmin runs last since its callback loads data into the
        // widget.
        initViews();
        initListeners();
        checkContactAdmin();
    }

    /**
     * Asks whether the user administers contacts of mOrganizationId and stores the flag. Then it
     * starts loading: enterprise mode goes through initData (tree, contacts and watermark info),
     * and resident mode only lists contacts. isFamily must already be set by initToolbar.
     */
    private void checkContactAdmin() {
        CheckContactAdminCommand cmd = new CheckContactAdminCommand();
        cmd.setOrganizationId(mOrganizationId);
        CheckContactAdminRequest request = new CheckContactAdminRequest(mActivity, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The response is cast to the user admin response type, the type this request's
                // callback receives.
                CheckContactAdminResponse checkContactAdminResponse = ((UserCheckContactAdminRestResponse) response).getResponse();
                if (checkContactAdminResponse != null) {
                    mIsAdmin = checkContactAdminResponse.getIsAdmin();
                    if (mIsAdmin == null){
                        mIsAdmin = 0;
                    }
                    if (!isFamily){
                        initData();
                    }else {
                        listContactsByScene();
                    }
                }
                // Returning true reports the response as handled.
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state){
                    // Reaching the QUIT state also starts the same load branch, without looking at
                    // any response.
                    case QUIT:
                        if (!isFamily){
                            initData();
                        }else {
                            listContactsByScene();
                        }
                        break;
                }
            }
        });
        executeRequest(request.call());
    }


    /**
     * Toggles the department picker. The section view and popup are each created once, and
     * sections are built the first time a tree is present. After that, an open picker collapses; a
     * closed one expands if the tree is loaded, or else the tree is requested.
     */
    private void updateSectionSelect(){
        if(null == mSectionSelectView){
            mSectionSelectView = new SectionSelectView(mActivity);
            mSectionSelectView.setIsWrapContent(true);
            mSectionSelectView.setRefreshSectionListener(mRefreshSectionListener);
        }
        // Sections are built once the tree is available, which may be after the view was created.
        if(!mSectionsBuilt && null != mTreeDTO){
            mSectionsBuilt = true;
            String path = "";
            // NORMAL mode preselects along the top department's path when known. SHARE passes an
            // empty path, which classification turns into the root-only listing.
            switch (mType) {
                case NORMAL:
                    classification(mOrganizationDTO != null ? mOrganizationDTO.getPath() : path);
                    break;
                case SHARE:
                    classification("");
                    break;
            }
        }
        if (mDepartmentSelectPopupView == null){
            // Anchored to the action bar's custom view, so the popup drops below the title.
            // Dismissing it from outside still runs collapse, which resets the section view and
            // the arrow.
            mDepartmentSelectPopupView = (DepartmentSelectPopupView) new XPopup.Builder(mActivity).atView(getSupportActionBar().getCustomView())
                    .setPopupCallback(new SimpleCallback(){
                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            collapse();
                        }
                    })
                    .asCustom(new DepartmentSelectPopupView(mActivity));
        }
        if(null != mSectionSelectView){
            if(mSectionSelectView.isExpand()){
                collapse();
            } else {
                if(null == mTreeDTO){//获取数据
                    // This call only starts the load; onRestComplete does not expand the picker,
                    // so a later tap opens it.
                    listAllTreeOrganizations();
                } else {
                    expand();
                }
            }
        }
    }

    public void expand(){
        // Needs more than one top-level branch. With a single branch, expand does nothing and the
        // popup stays closed.
        if(mTreeDTO != null && mTreeDTO.getTrees() != null && mTreeDTO.getTrees().size() > 1) {
            mSectionSelectView.expand();
            mDepartmentSelectPopupView.show();
            mContactsActionBar.upwardArrow();
        }
    }

    /**
     * Only resets the section view and arrow; dismissing the popup is left to its own dismiss path
     * or to the section refresh.
     */
    public void collapse(){
        mSectionSelectView.collapse();
        mContactsActionBar.downwardArrow();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Restores the host title when the fragment becomes visible again.
        if (!hidden) {
            setTitle(mActionBarTitle);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the notifier that initListeners registered, so cache changes stop calling
        // updateUI after the view is gone.
        if (mNotifier != null) {
            mNotifier.unregister();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added on resume and removed in onPause, so reconnect handling only runs while the
        // fragment is in the foreground.
        TaltevoApp.getNetHelper().addWeakListener(mNetStateListener);
    }

    @Override
    public void onPause() {
        TaltevoApp.getNetHelper().removeWeakListener(mNetStateListener);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Pairs with addContactContainerListener in onCreate.
        if (getActivity() != null && getActivity() instanceof ContactsMultiChooseActivity) {
            ((ContactsMultiChooseActivity) getActivity()).removeContactsContainerListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results of the share-to-group screen. A non-OK result is ignored, and OK without data
        // closes the host with no result set. OK with a contacts extra forwards the whole intent
        // as the host's result before closing; OK with data but no list leaves the host open.
        if (requestCode == SHARE_TO_GROUP) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (data == null) {
                mActivity.finish();
            } else {
                ArrayList contacts = (ArrayList) data.getSerializableExtra(ShareToContactsActivity.class.getName());
                if (contacts != null) {
                    mActivity.setResult(Activity.RESULT_OK, data);
                    mActivity.finish();
                }
            }
        }
    }

    /**
     * Builds the toolbar first because it sets isFamily and mCurrentSceneType, which choose the
     * widget type below. The header and footer must be inflated before uiForResident or
     * uiForEnterprise writes into them.
     */
    private void initViews() {
        initToolbar();
        mContainer = (ViewGroup) findViewById(R.id.layout_container);

        //header
        mHeader = LayoutInflater.from(getActivity()).inflate(R.layout.list_header_add_group_member, null);
        mLayoutApartmentHeader = mHeader.findViewById(R.id.layout_apartment_header);
        mTvListTitle = (TextView) mHeader.findViewById(R.id.tv_count_title);
        mTvMemberCount = (TextView) mHeader.findViewById(R.id.tv_member_count);
        //footer
        mFooter = LayoutInflater.from(getActivity()).inflate(R.layout.list_footer_contacts_count, null);
        mTvContactsCount = (TextView) mFooter.findViewById(R.id.contacts_count);

        // The widget is created in uiForResident or uiForEnterprise. A missing address, another
        // address type or no scene type falls back to the resident layout, matching isFamily.
        if (mOrganizationId != null && mOrganizationId != 0){
            AddressModel addressModel = AddressCache.getAddressById(getContext(),mOrganizationId);
            if (addressModel != null && AddressUserType.fromCode(addressModel.getType()) == AddressUserType.ORGANIZATION) {
                uiForEnterprise();
            } else {
                uiForResident();
            }
        }else if (mCurrentSceneType == null){
            uiForResident();
        }else {
            switch (mCurrentSceneType) {
                case DEFAULT:
                case FAMILY:
                    uiForResident();
                    break;
                case PM_ADMIN:
                case PARK_TOURIST:
                case ENTERPRISE:
                case ENTERPRISE_NOAUTH:
                    uiForEnterprise();
                    break;
            }
        }


        // Section headers are turned off while the alphabetic index bar stays visible for the full
        // list.
        mContactWidget.setSectionHeaderEnable(false);
        mContactWidget.setIndexBarVisibility(true);

        //具体的搜索功能逻辑此处不做处理
        mSearchHintBar = new SearchHintBar(mActivity);
        mSearchHintBar.setSearchHint(mActivity.getString(R.string.enterprise_contact_search));
        mSearchHintBar.setOnSearchBarClickListener(this);
        mContactWidget.addHeader(mSearchHintBar);
        mContactWidget.addFooter(mFooter);
        mContactWidget.setIndexBarVisibility(true);
        // Attach ids, chosen list and the unsigned-up flag are handed over before any data
        // arrives, so the first rows already show the right check marks.
        mContactWidget.setAttachList(mAttachMemberIds);
        mContactWidget.setChooseList(mSelectedList);
        mContactWidget.setCanChooseUnsignup(mCanChooseUnSignup);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.addView(mContactWidget.getView(), params);

        // An empty map makes the widget and the count footer show zero until contacts are loaded.
        updateContactWidget(new HashMap<String, List<Contact>>());

        // Initial watermark from the helper; getCurrentContactRealInfo later replaces it with
        // server data.
        mWaterMask = ContactHelper.getWaterMarkText(mActivity);
        ContactHelper.setWaterMarkText(mWaterMask, mContainer);
    }

    /**
     * Besides building the action bar, sets isFamily from the address type when an organization id
     * exists, otherwise from the current scene type. An address with no cached model, another
     * address type, or no scene type leaves the default of true.
     */
    private void initToolbar() {
        mContactsActionBar = new ContactsActionBar(mActivity, getSupportActionBar(), true);
        mContactsActionBar.setOnKeywordChangeLisetener(this);
        mContactsActionBar.setTitle(getString(R.string.contacts_title));
        if (mOrganizationId != null && mOrganizationId != 0){
            AddressModel addressModel = AddressCache.getAddressById(getContext(),mOrganizationId);
            if (addressModel != null) {
                AddressUserType addressUserType = AddressUserType.fromCode(addressModel.getType());
                switch (addressUserType) {
                    case FAMILY:
                        isFamily = true;
                        break;
                    case ORGANIZATION:
                        isFamily = false;
                        break;

                }
            }
        }else {
            mCurrentSceneType = SceneType.fromCode(SceneHelper.getSceneType());
            if (mCurrentSceneType != null) {
                switch (mCurrentSceneType) {
                    case DEFAULT:
                    case FAMILY:
                        isFamily = true;
                        break;
                    case PM_ADMIN:
                    case PARK_TOURIST:
                    case ENTERPRISE:
                    case ENTERPRISE_NOAUTH:
                        isFamily = false;
                        break;
                }
            }
        }
    }

    /**
     * Hides the keyboard before the picker opens, using the activity window's token.
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Title taps and header taps both lead to updateSectionSelect. The notifier calls
     * onContentDirty when the contact cache URI changes.
     */
    public void initListeners() {
        mContactsActionBar.setOnTitleClickListener(onTitleClickListener);
        mHeader.findViewById(R.id.layout_apartment).setOnClickListener(mMildClickListener);
        mContactWidget.setOnItemListener(mOnItemListener);
        mNotifier = new ChangeNotifier(getActivity(), CacheProvider.CacheUri.CONTACT, this).register();
    }

    /**
     * The tree is fetched only for enterprise mode and only when not yet loaded. Contacts and
     * watermark info are requested each time.
     */
    private void initData() {
        if(mTreeDTO == null && !isFamily) {
            listAllTreeOrganizations();
        }
        listContactsByScene();

        getCurrentContactRealInfo();
    }

    /**
     * Resident list: neighbor title, apartment row shown, and a single or multi neighbor widget
     * chosen from mChooseMode. A null mode counts as multi.
     */
    private void uiForResident(){
        mTvListTitle.setText(R.string.contacts_neighbor_list);
        mLayoutApartmentHeader.setVisibility(View.VISIBLE);
        mContactWidget = new ContactWidget(getActivity(),
                mChooseMode != null && mChooseMode == ContactsMultiChooseActivity.ChooseMode.SINGLE ? ContactViewType.NEIGHBOR_SINGLECHOOSE : ContactViewType.NEIGHBOR_MULTICHOOSE, mSelfCheckable);
    }

    /**
     * Colleague list: apartment row hidden, and a single or multi enterprise widget chosen from
     * mChooseMode.
     */
    private void uiForEnterprise(){
        mTvListTitle.setText(R.string.contacts_colleague);
        mLayoutApartmentHeader.setVisibility(View.GONE);
        mContactWidget = new ContactWidget(getActivity(),
                mChooseMode != null && mChooseMode == ContactsMultiChooseActivity.ChooseMode.SINGLE ? ContactViewType.ENTERPRISECONTACT_SINGLECHOOSE : ContactViewType.ENTERPRISECONTACT_MULTICHOOSE, mSelfCheckable);
    }

    /**
     * Builds the same command as listContactsByScene, from departmentId and mIsSignedup, only to
     * read its key, and never runs it. Cache reads in updateUI and search therefore target the
     * list of the current department.
     */
    private String generateApiKey() {
        ListContactsBySceneCommand cmd = new ListContactsBySceneCommand();
        cmd.setOrganizationId(departmentId);
        cmd.setIsSignedup(mIsSignedup);

        ListContactsBySceneRequest request = new ListContactsBySceneRequest(getActivity(), cmd);
        return request.getApiKey();
    }

    /**
     * Passes this fragment as the listener, so ContactHelper returns either a cached map to
     * loadFromLocal or a request to loadFromNetWord.
     */
    private void listContactsByScene() {
        ListContactsBySceneCommand cmd = new ListContactsBySceneCommand();
        cmd.setOrganizationId(departmentId);
        cmd.setIsSignedup(mIsSignedup);
        ListContactsBySceneRequest request = new ListContactsBySceneRequest(getActivity(), cmd);
        ContactHelper.loadContactList(getActivity(), request, this);
    }

    /**
     * Reads the tree cached in preferences under the request key plus user id, which replaces
     * mTreeDTO. When offline with a cached tree of more than one branch, it only sets the title
     * and arrow. Otherwise it runs the request, whose result arrives in onRestComplete under
     * SECTION.
     */
    private void listAllTreeOrganizations(){
        ListAllTreeOrganizationsCommand cmd = new ListAllTreeOrganizationsCommand();
        cmd.setOrganizationId(mOrganizationId);
        ListAllTreeOrganizationsRequest request = new ListAllTreeOrganizationsRequest(getActivity(), cmd);
        request.setId(SECTION);
        request.setRestCallback(this);
        // The same key plus uid is used in onRestComplete when saving, so a tree cached there is
        // found here.
        mTreeDTO = GsonHelper.fromJson(BasePreferences.getString(mActivity, request.getApiKey() + UserInfoCache.getUid(), ""), OrganizationTreeDTO.class);
        if (!NetHelper.isNetworkConnected(mActivity) && mTreeDTO != null && mTreeDTO.getTrees() != null && mTreeDTO.getTrees().size() > 1){
            mContactsActionBar.downwardArrow();
            String title;
            title = Utils.isNullString(mTreeDTO.getOrganizationName()) ? "" : mTreeDTO.getOrganizationName();

            mContactsActionBar.setTitle(title);
        }else {
            executeRequest(request.call());
        }

    }

    /**
     * Finds the top department, trying the cached copy first when offline, and then loads through
     * initData. Online, the request result goes to onRestComplete under TOP_DEPARTMENT, which also
     * calls initData.
     */
    private void getContactTopDepartment() {
        GetContactTopDepartmentCommand cmd = new GetContactTopDepartmentCommand();
        cmd.setOrganizationId(mOrganizationId);
        GetContactTopDepartmentRequest request = new GetContactTopDepartmentRequest(mActivity, cmd);
        request.setId(TOP_DEPARTMENT);
        request.setRestCallback(this);
        mOrganizationDTO = GsonHelper.fromJson(BasePreferences.getString(mActivity, request.getApiKey() + UserInfoCache.getUid(), ""), OrganizationDTO.class);
        // When offline with a cached top department, contacts are loaded for that department right
        // away, without any request.
        if (!NetHelper.isNetworkConnected(mActivity) && mOrganizationDTO != null){
            departmentId = mOrganizationDTO.getId();
            initData();
        }else {
            executeRequest(request.call());
        }
    }

    /**
     * Fetches contact info for the organization and replaces the watermark text when a response
     * comes back. Errors leave the existing watermark.
     */
    public void getCurrentContactRealInfo() {
        GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
        cmd.setOrganizationId(mOrganizationId);

        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(mActivity, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                SceneContactV2DTO sceneContactV2DTO = ((UserGetRelevantContactInfoRestResponse) response).getResponse();
                if (sceneContactV2DTO != null){
                    mWaterMask = ContactHelper.parseWaterMarkText(sceneContactV2DTO);
                    ContactHelper.setWaterMarkText(mWaterMask, mContainer);
                }
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
        executeRequest(request.call());
    }

    /**
     * Reloads the cached contact map for the current department off the main thread and applies it
     * through mHandler. isAdded is checked both in the background and before applying, because the
     * fragment may detach in between.
     */
    private void updateUI() {
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this) {
            @Override
            protected Object doInBackground(Object context, Object... params) {
                // Locks on the fragment, the same monitor search uses when it writes mKeyword.
                synchronized (ContactsMultiChooseFragment.this) {
                    if (!ContactsMultiChooseFragment.this.isAdded() || ContactsMultiChooseFragment.this.getActivity().isFinishing()) {
                        return null;
                    }
                    final Map<String, List<Contact>> map = ContactCache.getDataMap(getActivity(), generateApiKey());
                    // A missing map leaves the widget as it is instead of clearing it.
                    if (map == null) {
                        return null;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ContactsMultiChooseFragment.this.isAdded()) {
                                updateContactWidget(map);
                            }
                        }
                    });
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object context, Object param) {

            }
        });
    }

    /**
     * Full list form: a null map becomes empty, the index bar is shown, and the footer count is
     * taken from the widget after setData.
     */
    private void updateContactWidget(Map<String, List<Contact>> map) {
        map = map == null ? new HashMap<String, List<Contact>>() : map;
        mContactWidget.setIndexBarVisibility(true);
        mContactWidget.setData(map);
        mTvContactsCount.setText(getString(R.string.total_count, mContactWidget.getCount()));
    }

    /**
     * Search result form: a flat list with the index bar hidden, because results are not grouped
     * by letter.
     */
    private void updateContactWidget(List<Contact> list) {
        list = list == null ? new ArrayList<Contact>() : list;
        mContactWidget.setIndexBarVisibility(false);
        mContactWidget.setData(list);
        mTvContactsCount.setText(getString(R.string.total_count, mContactWidget.getCount()));
    }

    @Override
    public void onContainerItemClick(Object item) {
        if (mContactWidget != null && item instanceof Contact) {
            mContactWidget.unCheckContact((Contact) item);
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        updateUI();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case SECTION:
                mTreeDTO = ((ListAllTreeOrganizationsRestResponse) response).getResponse();
                // The tree is cached, and the title and arrow set, only when it has more than one
                // top-level branch. A single-branch tree is still kept in mTreeDTO.
                if (mTreeDTO != null && mTreeDTO.getTrees() != null && mTreeDTO.getTrees().size() > 1){
                    BasePreferences.saveString(mActivity, request.getApiKey() + UserInfoCache.getUid(), GsonHelper.toJson(mTreeDTO));

                    mContactsActionBar.downwardArrow();
                    String title;
                    title = Utils.isNullString(mTreeDTO.getOrganizationName()) ? "" : mTreeDTO.getOrganizationName();

                    mContactsActionBar.setTitle(title);
                }
                break;
            case TOP_DEPARTMENT:
                mOrganizationDTO = ((GetContactTopDepartmentRestResponse) response).getResponse();
                // A null response keeps the current departmentId, and initData still runs with it.
                if (mOrganizationDTO != null){
                    BasePreferences.saveString(mActivity, request.getApiKey() + UserInfoCache.getUid(), GsonHelper.toJson(mOrganizationDTO));
                    departmentId = mOrganizationDTO.getId();
                }
                initData();
                break;
        }
        // Both handled request ids report the response as consumed.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /**
     * Unchecks every chosen Contact in the widget, skipping nulls, then empties the list. It does
     * not notify the host activity.
     */
    public void clearChoose() {
        if (mSelectedList != null) {
            for (Object item : mSelectedList) {
                if (item == null) {
                    continue;
                }
                if (item instanceof Contact) {
                    mContactWidget.unCheckContact((Contact) item);
                }
            }
            mSelectedList.clear();
        }
    }

    /**
     * When false, checking a contact with no positive user id shows a hint dialog instead of
     * selecting.
     */
    private boolean mCanChooseUnSignup = false;
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Both modes inflate the same menu. NORMAL strips the share item's title and disables it,
        // while SHARE keeps it active.
        switch (mType){
            case NORMAL:
                inflater.inflate(R.menu.menu_contacts_share,menu);
                MenuItem item = menu.findItem(R.id.menu_action_nc);
                item.setTitle(null);
                item.setEnabled(false);
                break;
            case SHARE:
                inflater.inflate(R.menu.menu_contacts_share,menu);
                break;
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // The share item opens the group list for a result, which comes back to onActivityResult
        // with SHARE_TO_GROUP.
        if (item.getItemId() == R.id.menu_action_nc) {
            SharePrivateGroupListFragment.actionActivityForResult(this, SHARE_TO_GROUP);
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void classification(String path){
        if(null == path || path.length() < 1)
            path = "/*";
        // Without a tree, shows a loading toast, requests it and returns; the user has to pick
        // again once it has loaded.
        if(null == mTreeDTO){//重新获取数据
            ToastManager.showToastShort(mActivity, R.string.the_data_is_loading);

            listAllTreeOrganizations();
            return;
        }else {
            mSectionSelectView.clear();
        }
        ContactSectionList item;
        OrganizationTreeDTO organizationTreeDTO = mTreeDTO;
        int size = 0;
        if(null != organizationTreeDTO){
            int count = 0;
            List<OrganizationTreeDTO> trees = organizationTreeDTO.getTrees();
            mOrganizationNameList.put(organizationTreeDTO.getOrganizationId(), organizationTreeDTO.getOrganizationName());
            String apRoot = organizationTreeDTO.getPath();
            // A root without a path returns before updateUI, leaving the cleared section view
            // unrefreshed.
            if(TextUtils.isEmpty(apRoot)) return;
            // Drops the leading slash, so "/5" splits into ["5"] and count is the root's depth.
            apRoot = apRoot.substring(1, apRoot.length()).trim();
            String[] arrRoot = apRoot.split("/");
            count = arrRoot.length;
            path = path.substring(1, path.length()).trim();
            String[] arr = path.split("/");
            size = arr.length;

            // When the path is no deeper than the root, count steps back one so the loop still
            // lists one level.
            if(count == size){
                count--;
            }
            // For "/5/7/9" under root "/5", count starts at 1. Level one selects id 7 and level
            // two selects id 9. At count 3, count < size fails, so the last branch adds 9's
            // children unselected and ends the walk.
            while (null != trees && count <= size) {//有游离就要跳出
                int count1 = trees.size();
                // A level with one branch or none stops the walk without adding a list for it.
                if(count1 <= 1)//不移动，不添加
                    break;
                for (int i = 0; i < count1; ++i) {
                    OrganizationTreeDTO branch = trees.get(i);
                    if(!mOrganizationNameList.containsKey(branch.getOrganizationId()))
                        mOrganizationNameList.put(branch.getOrganizationId(), branch.getOrganizationName());
                    item = ContactsUtil.createSectionListRank1(mActivity);
                    // The segment at index count is compared with each branch's id as a string; a
                    // match selects it and descends into its subtree.
                    if (count < size && arr[count].equals(branch.getOrganizationId().toString())) {
                        item.currentSelectedPosition = i;
                        item.dtoList = trees;
                        mSectionSelectView.addSectionList(item);
                        trees = branch.getTrees();
                        break;
                    } else if (i == count1 - 1) {
                        item.dtoList = trees;
                        mSectionSelectView.addSectionList(item);
                        trees = null;
                    }
                }
                count++;
            }
        }
        mSectionSelectView.updateUI();
    }


    @Override
    public void loadFromLocal(Map<String, List<Contact>> map) {
        updateContactWidget(map);
    }

    @Override
    public void loadFromNetWord(RestRequestBase request) {
        executeRequest(request.call());
    }

    @Override
    public void onSearchBarClick(View searchBar) {

        // Swaps the list's search hint bar for the action-bar search box; goBack reverses this.
        if (mSearchHintBar.isShow()) {
            mSearchHintBar.hide();
            mContactsActionBar.openSearch();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back事件由来 (左上角点击或是移动设备Back按钮)
        return goBack();
    }

    /**
     * Acts only when the clicked view's id is R.id.title, and only in enterprise mode, where it
     * opens or closes the department picker.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.title:
                    if (isFamily){
                        break;
                    }
                    hideSoftInput();
                    updateSectionSelect();
                    break;
            }
        }
    };

    private ContactWidget.OnItemListener mOnItemListener = new ContactWidget.OnItemListener() {

        @Override
        public void onItemClick(int position, long rowId, Contact model) {
        }

        @Override
        public void onItemLongClick(int position, long rowId, Contact model) {
        }

        @Override
        public void onItemCheck(int position, Contact contact, boolean isChecked) {
            // A null contact or a user id that is null or not positive counts as not signed up;
            // such contacts cannot be picked unless mCanChooseUnSignup is true.
            if (!mCanChooseUnSignup && (contact == null || contact.getUserId() == null || contact.getUserId() <= 0)){
                AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                        .setMessage(R.string.contacts_unregister_hint)
                        .setPositiveButton(R.string.contacts_i_know, null).create();
                alertDialog.show();
                return;
            }
            // Removal relies on the list's equality check, so a contact equal to a chosen one is
            // treated as already chosen.
            if (mSelectedList.contains(contact)) {
                mSelectedList.remove(contact);
                mContactWidget.unCheckContact(contact);

                if (getActivity() instanceof ContactsMultiChooseActivity){
                    ((ContactsMultiChooseActivity)getActivity()).subViewByModel(contact);
                }
            } else {
                if (mChooseMode == ContactsMultiChooseActivity.ChooseMode.SINGLE) {
                    mSelectedList.clear();
                }
                mSelectedList.add(contact);
                mContactWidget.checkContact(contact);

                if (getActivity() instanceof ContactsMultiChooseActivity){
                    ((ContactsMultiChooseActivity)getActivity()).addView(contact);
                }
            }
        }
    };

    /**
     * Returns false in resident mode, doing nothing. In enterprise mode it hides the keyboard,
     * toggles the picker and returns true.
     */
    private ContactsActionBar.OnTitleClickListener onTitleClickListener = new ContactsActionBar.OnTitleClickListener() {
        @Override
        public boolean onTitleClick() {
            if (isFamily){
                return false;
            }
            hideSoftInput();
            updateSectionSelect();
            return true;
        }
    };
    /**
     * On reconnect with an empty widget, it reloads from the top department, which in turn calls
     * initData.
     */
    private NetHelper.NetStateListener mNetStateListener = new NetHelper.NetStateListener() {
        @Override
        public void onStateChange(boolean connected) {
            if (connected) {
                if(mContactWidget.getCount() <= 0){
                    getContactTopDepartment();
                }
            }
        }
    };
    /**
     * Runs when a department is picked: it rebuilds the sections along the picked path and
     * switches departmentId to it. Picking a department with at most one child loads its contacts,
     * sets the title, clears the keyword and refreshes the sections. A picked department with no
     * children also selects position 0 in the first list, and the popup closes when the tree has
     * more than one top-level branch. The search hint is refreshed on every pick.
     */
    private SectionSelectView.RefreshSectionListener mRefreshSectionListener = new SectionSelectView.RefreshSectionListener<OrganizationTreeDTO>() {
        @Override
        public void refresh(OrganizationTreeDTO data, OrganizationTreeDTO data1) {
            String path = data.getPath();
            classification(path);
            departmentId = data.getOrganizationId();
            if(data.getTrees() == null || data.getTrees().size() <= 1){
                listContactsByScene();
                mContactsActionBar.setTitle(mOrganizationNameList.get(departmentId));
                mContactsActionBar.setKeyword("");
                SectionList sectionList;
                sectionList = mSectionSelectView.getItem(0);
                if (data.getTrees() == null) {
                    sectionList.currentSelectedPosition = 0;
                }
                mSectionSelectView.updateUI();

                if (null != mTreeDTO && mTreeDTO.getTrees() != null && mTreeDTO.getTrees().size() > 1){
                    mDepartmentSelectPopupView.dismiss();
                }
            }
            refreshSearchHint(data.getOrganizationId(), data.getOrganizationName(), data.getPath());
        }
    };

    /**
     * A path that starts with "/" plus the id gets the generic hint; for id 5, path "/5" does. A
     * name equal to the fixed literal takes the department name from mOrganizationNameList, and
     * any other name is used directly. A null path or id leaves the hint unchanged.
     */
    private void refreshSearchHint(Long orgId, String name, String path){
        if (path != null && orgId != null) {
            if (path.startsWith("/" + orgId)) {
                mSearchHintBar.setSearchHint(mActivity.getString(R.string.enterprise_contact_search));
            } else if ("全部".equals(name)) {
                mSearchHintBar.setSearchHint(String.format(mActivity.getString(R.string.enterprise_contact_search_on_department), mOrganizationNameList.get(orgId)));
            } else {
                mSearchHintBar.setSearchHint(String.format(mActivity.getString(R.string.enterprise_contact_search_on_department), name));
            }
        }
    }

    /**
     * Latest non-empty search keyword. It is written under the fragment lock, and results for any
     * other keyword are dropped.
     */
    private String mKeyword = "";

    @Override
    public void beforeKeywordChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterKeywordChanged(Editable s) {
        // A null edit counts as an empty keyword, which restores the full list.
        search(s != null ? s.toString() : "");
    }

    @Override
    public void onKeywordChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * An empty keyword reloads the full list through updateUI. Otherwise it searches the current
     * department's cache on a new thread and applies results on the UI thread only while the
     * keyword is still the latest. If "an" finishes after "ann" was typed, mKeyword is "ann" and
     * the "an" results are discarded.
     */
    private void search(String keyword) {
        if (Utils.isNullString(keyword)) {
            updateUI();
            return;
        }
        synchronized (this) {
            mKeyword = keyword;
        }
        Thread searchThread = new Thread() {
            @Override
            public void run() {
                super.run();

                final List<Contact> contactReuslt = ContactCache.searchContact(mActivity, generateApiKey(), keyword);
                // A null result leaves the widget showing whatever it had before.
                if (contactReuslt != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!keyword.equals(mKeyword)) {
                                return;
                            }
                            updateContactWidget(contactReuslt);
                        }
                    });
                }
            }
        };
        searchThread.start();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home closes an open search first; if none was open it falls through to the default
            // handling below.
            case android.R.id.home: {
                if (goBack()) {
                    return true;
                }
            }
            break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An open search shows as a hidden hint bar. It closes the action-bar search, shows the hint
     * bar and reports the event as handled. Otherwise it returns false so normal back handling
     * proceeds.
     */
    private boolean goBack() {
        if (!mSearchHintBar.isShow()) {
            mContactsActionBar.closeSearch();
            mSearchHintBar.show();
            return true;
        }
        return false;
    }
}
