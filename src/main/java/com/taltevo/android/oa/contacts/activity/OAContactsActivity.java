/*
 * Hosts the organization contacts screen. It reads the organization and app ids from the launching
 * intent, builds the toolbar and a progress view, then sends three REST requests: a contact-admin
 * check, the current user's contact info for a watermark, and the organization member tree. Every
 * response arrives in onRestComplete, which dispatches on response type and broadcasts the admin
 * flag and watermark text through EventBus. With no cached organization, a loading state is shown
 * and OAContactsFragment is added only after the tree is cached; otherwise the fragment is added
 * at once and a finished fetch posts a refresh event. Cache writes run in a background task, with
 * UI changes posted back to the main thread.
 */
package com.taltevo.android.oa.contacts.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.OAContactLabelCache;
import com.taltevo.android.cache.OAContactsCache;
import com.taltevo.android.cache.OAOrganizationCache;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.rest.CheckContactAdminRequest;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.contacts.OAContactsConstants;
import com.taltevo.android.oa.contacts.bean.OAContactAdminEvent;
import com.taltevo.android.oa.contacts.bean.OAContactNotifyDataSetChangedEvent;
import com.taltevo.android.oa.contacts.bean.OAWaterMarkText;
import com.taltevo.android.oa.contacts.fragment.OAContactsFragment;
import com.taltevo.android.oa.contacts.rest.FetchOrganizationMemberTreeRequest;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeCommand;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeResponse;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeRestResponse;
import com.taltevo.rest.neworganization.LabelDTO;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.neworganization.OrganizationMemberTreeDataType;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.ui.user.CheckContactAdminCommand;
import com.taltevo.rest.ui.user.CheckContactAdminResponse;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserCheckContactAdminRestResponse;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OAContactsActivity extends BaseFragmentActivity implements RestCallback, UiProgress.Callback {

    /**
     * These request ids let the error and state callbacks tell requests apart; only the
     * member-tree id is acted on there.
     */
    private static final int CHECK_CONTACT_ADMIN = 0;
    private static final int FETCH_ORGANIZATION_MEMBER_TREE = 1;
    private static final int GET_RELEVANT_CONTACT_INFO_REQUEST = 2;

    private LinearLayout mllContainer;
    private FrameLayout mFlContainer;
    private FrameLayout mFlContent;
    private UiProgress mProgress;
    /**
     * True while the screen waits on a first load with no cached organization. It gates the
     * loading, error and network-blocked states, and decides whether a finished fetch adds the
     * fragment or posts a refresh.
     */
    private boolean isInitData;
    /**
     * Defaults to the workbench's current organization; the intent extra may replace it.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private long mAppID;
    /**
     * A value of 1 means admin. It stays 0 until the admin check answers, so a fragment created
     * before then receives 0.
     */
    private byte mIsAdmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_contacts);
        initialize();
    }

    private void initialize() {
        // Arguments come first because the requests in initData read mOrganizationId and mAppID.
        // initView must also precede initData, since the tree fetch may call mProgress.loading().
        parseArgument();
        initView();
        initlistener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getIntent().getExtras();

        if (null != bundle) {
            // Missing extras keep the defaults: the workbench organization and an app id of 0.
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            mAppID = bundle.getLong("appId", 0L);
        }
    }


    private void initView() {
        mllContainer = (LinearLayout)findViewById(R.id.ll_container);
        initToolbar();
        mFlContainer = (FrameLayout)findViewById(R.id.fl_container);
        mFlContent = (FrameLayout)findViewById(R.id.fl_content);
        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mFlContent);

    }

    private void initToolbar(){
        BaseToolbar toolbar = new BaseToolbar(this);
        toolbar.getView(mllContainer);
        toolbar.setTitle(getString(R.string.contacts_title));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_transparent));
    }


    private void initData() {
        checkContactAdmin();

        getCurrentContactRealInfo();
        // The cache is queried with mOrganizationId for both arguments. On a first visit it
        // returns null, so isInitData is true and the fragment waits for the fetch; with a hit,
        // cached contacts are shown right away.
        isInitData = null == OAOrganizationCache.query(this, mOrganizationId, mOrganizationId);
        fetchOrganizationMemberTreeRequest(isInitData);

        // Checking the fragment manager avoids adding a second fragment when fl_content already
        // holds one, as after state restoration.
        if (!isInitData && null == getSupportFragmentManager().findFragmentById(R.id.fl_content)) {
            initFragment();
        }
    }

    private void initFragment() {
        Fragment fragment = OAContactsFragment.newInstance(mOrganizationId,mAppID, mIsAdmin,true);
        // commitAllowingStateLoss lets this also run from the posted background callback after the
        // activity's state may already have been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitAllowingStateLoss();
    }

    private void checkContactAdmin() {
        CheckContactAdminCommand cmd = new CheckContactAdminCommand();
        cmd.setOrganizationId(mOrganizationId);
        CheckContactAdminRequest request = new CheckContactAdminRequest(this, cmd);
        request.setId(CHECK_CONTACT_ADMIN);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * 获取当前用户的联系人信息（用于水印）
     */
    protected void getCurrentContactRealInfo(){
        GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
        cmd.setOrganizationId(mOrganizationId);
        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(TaltevoApp.getContext(), cmd);
        request.setId(GET_RELEVANT_CONTACT_INFO_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void fetchOrganizationMemberTreeRequest(boolean isInitData) {
        if (isInitData) {
            mProgress.loading();
        }

        FetchOrganizationMemberTreeCommand cmd = new FetchOrganizationMemberTreeCommand();
        cmd.setTopOrganizationId(mOrganizationId);
        cmd.setAppId(mAppID);
        // Asks for organizations and private label groups. The cache step acts only when this
        // command's fetch member flag is 1.
        cmd.setFetchMemberFlag(OAContactsConstants.GET_ORAGANIZATION_MEMEBER_DTO);
        List<String> dataTypes = new ArrayList<>();
        dataTypes.add(OrganizationMemberTreeDataType.ORGANIZATION.getCode());
        dataTypes.add(OrganizationMemberTreeDataType.LABEL_GROUP_PRIVATE.getCode());
        cmd.setDataTypes(dataTypes);

        FetchOrganizationMemberTreeRequest request = new FetchOrganizationMemberTreeRequest(this, cmd);
        request.setId(FETCH_ORGANIZATION_MEMBER_TREE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (response instanceof UserCheckContactAdminRestResponse) {
            CheckContactAdminResponse checkContactAdminResponse = ((UserCheckContactAdminRestResponse) response).getResponse();
            // A missing isAdmin counts as 0. Only a value of 1 is posted as an
            // OAContactAdminEvent.
            if (null != checkContactAdminResponse) {
                //  是否是管理员
                mIsAdmin = (null == checkContactAdminResponse.getIsAdmin() ? (byte)0 : checkContactAdminResponse.getIsAdmin().byteValue());

                if (mIsAdmin == 1) {
                    EventBus.getDefault().post(new OAContactAdminEvent(mIsAdmin));
                }
            }
        } else if (response instanceof FetchOrganizationMemberTreeRestResponse) {
            // The command sent with the request is read back so the cache step knows which fetch
            // member flag was used.
            FetchOrganizationMemberTreeCommand cmd = (FetchOrganizationMemberTreeCommand) request.getCommand();
            toCacheOrganizationMemberTree(((FetchOrganizationMemberTreeRestResponse)response).getResponse(), cmd);
        } else if (response instanceof UserGetRelevantContactInfoRestResponse) {
            SceneContactV2DTO sceneContactV2DTO = ((UserGetRelevantContactInfoRestResponse) response).getResponse();
            if (sceneContactV2DTO != null) {
                String waterMarkText = ContactHelper.parseWaterMarkText(sceneContactV2DTO);
                EventBus.getDefault().post(new OAWaterMarkText(waterMarkText));
            }
        }


        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Only a failed first load of the tree changes the UI. Admin and watermark failures, and
        // refresh failures when a cache exists, are ignored here.
        if (request.getId() == FETCH_ORGANIZATION_MEMBER_TREE && isInitData) {
            mProgress.error();
        }
        return true;
    }


    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                // A QUIT state on the tree request during a first load shows the network-blocked
                // state.
                if (request.getId() == FETCH_ORGANIZATION_MEMBER_TREE && isInitData) {
                    mProgress.networkblocked();
                }
                break;
        }
    }

    private void initlistener() {
    }

    /**
     * 存为缓存本地
     * @param response
     * @param cmd
     */
    private void toCacheOrganizationMemberTree(final FetchOrganizationMemberTreeResponse response,
                                               final FetchOrganizationMemberTreeCommand cmd) {

        if (null == response) {
            return;
        }

        // 推执行在线程池里面
        WeakAsyncTask<Object, Object, Object, Object> task = new WeakAsyncTask<Object, Object, Object, Object>(this) {
            @Override
            protected Object doInBackground(Object target, Object... params) {
                // Nothing is cached, and the UI callback below never runs, unless the flag is 1
                // and the response carries an organization tree.
                final Byte fetchMemberFlag = cmd.getFetchMemberFlag();
                if (null != fetchMemberFlag && fetchMemberFlag.byteValue() == 1) {

                    OrganizationDTO organization = response.getOrganizationTree();
                    OrganizationDTO myDepartment = response.getMyDepartmentTree();
                    List<LabelDTO> myLabels = response.getMyLabels();

                    if (organization != null) {
                        ArrayList<OrganizationDTO> parsedOrganization = new ArrayList<>();
                        ArrayList<OrganizationMemberDetailDTO> parsedOrganizationMember = new ArrayList<>();
                        // Flattens the tree by filling the two empty lists with its organizations
                        // and members.
                        ListUtils.getOrganizationDTO(organization, parsedOrganization, parsedOrganizationMember);

                        // Entries are keyed by the returned tree's own id rather than by
                        // mOrganizationId.
                        Long organizationID = organization.getId();
                        OAOrganizationCache.updateAll(OAContactsActivity.this, organizationID, parsedOrganization);
                        OAContactsCache.updateAll(OAContactsActivity.this, organizationID, parsedOrganizationMember);
                        OAContactLabelCache.updateAll(OAContactsActivity.this, organizationID, myLabels);
                        // The user's own department tree is stored separately, through update with
                        // the extra argument 1.
                        OAOrganizationCache.update(OAContactsActivity.this, organizationID, myDepartment, 1);

                        // Posted to mFlContent so the UI work runs on the main thread after the
                        // writes. A first load ends the loading state, clears isInitData and adds
                        // the fragment; a refresh posts OAContactNotifyDataSetChangedEvent
                        // instead.
                        mFlContent.post(() -> {
                            if (isInitData) {
                                mProgress.loadingSuccess();
                                isInitData = false;
                                initFragment();
                            } else {
                                EventBus.getDefault().post(new OAContactNotifyDataSetChangedEvent());
                            }
                        });
                    }
                }
                return null;
            }
        };
        ThreadUtil.executeAsyncTask(task);
    }

    /**
     * All three retry paths refetch the tree with the loading state shown.
     */
    @Override
    public void todoAfterEmpty() {
        fetchOrganizationMemberTreeRequest(true);
    }

    @Override
    public void todoAfterError() {
        fetchOrganizationMemberTreeRequest(true);
    }

    @Override
    public void todoAfterNetworkBlocked() {
        fetchOrganizationMemberTreeRequest(true);
    }
}
