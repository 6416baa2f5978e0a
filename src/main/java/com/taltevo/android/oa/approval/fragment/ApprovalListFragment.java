/*
 * Shows the approvals a user can submit, grouped under headers, and opens the matching submission
 * screen when one is tapped. Setup waits for lazyFetchData, which builds the views, list and click
 * handling, reads the launch arguments and starts the first request. Each request carries an id
 * telling first load from refresh, and the REST callbacks use it to choose between full-page error
 * states and simply ending the pull-to-refresh. The refresh layout is enabled only while a list is
 * shown. Empty and error pages instead offer a retry that starts a new first load.
 */
package com.taltevo.android.oa.approval.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.approval.adapter.ApprovalListAdapter;
import com.taltevo.android.oa.approval.event.ApprovalListChangedEvent;
import com.taltevo.android.oa.approval.rest.ListAvailableEnterpriseApprovals;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.punch.bean.PunchFormV2Parameter;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterpriseApproval.EnterpriseApprovalDTO;
import com.taltevo.officeauto.rest.enterpriseApproval.EnterpriseApprovalGroupDTO;
import com.taltevo.officeauto.rest.enterpriseApproval.GeneralApprovalFormFlagType;
import com.taltevo.officeauto.rest.enterpriseApproval.ListEnterpriseApprovalsResponse;
import com.taltevo.officeauto.rest.general_approval.GeneralApprovalAttribute;
import com.taltevo.officeauto.rest.general_approval.GeneralFormReminderDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormSourceType;
import com.taltevo.officeauto.rest.general_approval.ListGeneralApprovalCommand;
import com.taltevo.officeauto.rest.officeauto.enterpriseApproval.EnterpriseApprovalListEnterpriseApprovalsRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.general_form.GetGeneralFormReminderRestResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ApprovalListFragment extends OABaseFragment implements UiProgress.Callback, RestCallback, OnRefreshListener {
    private static final String KEY_OWNER_ID = "ownerId";
    private static final String KEY_OWNER_TYPE = "ownerType";
    private static final String KEY_MODULE_ID = "moduleId";
    private static final String KEY_MODULE_TYPE = "moduleType";
    private static final String KEY_PROJECT_ID = "projectId";
    private static final String KEY_PROJECT_TYPE = "projectType";
    private static final String KEY_STATUS = "status";

    /**
     * Request ids set through setId and switched on in the REST callbacks; a failed first load
     * shows an error page, while a failed refresh only stops the refresh spinner.
     */
    private static final int LIST_AVAILABLE_ENTERPRISE_APPROVALS_FIRST = 0;
    private static final int LIST_AVAILABLE_ENTERPRISE_APPROVALS_REFRESH = 1;
    private static final int CECHK_ARCHIVES_APPROVAL = 2;

    private ViewGroup mContentContainer;
    private FrameLayout mContainer;
    private ViewGroup mRootView;
    private UiProgress mProgress;

    private SmartRefreshLayout mSrlRefreshLayout; // 刷新
    private RecyclerView mRvApprovalList;

    private ApprovalListAdapter mApprovalListAdapter;

    public static void newInstance(Context context, android.os.Bundle args) {
        FragmentLaunch.launch(context, ApprovalListFragment.class.getName(), args);
    }

    /**
     * Owner defaults to the workbench organization; -1 on module, project and status means "not
     * given", and listGeneralApproval then leaves those fields off the command.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private long mOwnerId = mOrganizationId;
    private String mOwnerType = EntityType.ORGANIZATIONS.getCode();
    private long mModuleId = -1;
    private String mModuleType;
    private long mProjectId = -1;
    private String mProjectType;
    private byte mStatus = -1;
    private List<EnterpriseApprovalGroupDTO> mGroupsList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_approval_list, null);
        return mRootView;
    }

    @Override
    public void onResume() {
        // Rebinds every row on return to the screen; the adapter exists only once lazyFetchData
        // has run.
        if (mApprovalListAdapter != null) {
            mApprovalListAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration happens in lazyFetchData, so this is checked rather than assumed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void lazyFetchData() {
        initialize();
        // Registered only after initialize, so the event handler can rely on the refresh layout
        // being set up.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initialize() {
        // Order matters: initData starts the request, whose callbacks use the progress view,
        // refresh layout and adapter that the two earlier steps create.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        mSrlRefreshLayout = mRootView.findViewById(R.id.srl_refresh_layout);
        mSrlRefreshLayout.setEnableLoadMore(false);
        mContainer = (FrameLayout) mRootView.findViewById(R.id.container);
        mContentContainer = (ViewGroup) mRootView.findViewById(R.id.content_container);
        mRvApprovalList = mRootView.findViewById(R.id.recycler_view_approval_list);

        // The loading state stays until a REST callback switches the page to content, empty or
        // error.
        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mContainer, mContentContainer);
        mProgress.loading();
    }

    private void initListeners() {
        mSrlRefreshLayout.setOnRefreshListener(this);
        mRvApprovalList.setLayoutManager(new LinearLayoutManager(getContext()));
        mApprovalListAdapter = new ApprovalListAdapter();
        mRvApprovalList.setAdapter(mApprovalListAdapter);
        mApprovalListAdapter.setOnItemClickListener(new ApprovalListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, EnterpriseApprovalDTO item) {
                // Abnormal punch approvals open a dedicated fragment given only the organization
                // id; every other approval goes through startApprovalCreate.
                if (item.getApprovalAttribute().equals(GeneralApprovalAttribute.ABNORMAL_PUNCH.getCode())) {
                    FragmentLaunch.launch(getContext(), PunchExceptionApprovalFragment.class.getName(), getBundle());
                } else {
                    startApprovalCreate(item);
                }
            }
        });
    }

    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", mOrganizationId);
        return bundle;
    }

    private void startApprovalCreate(EnterpriseApprovalDTO item) {
        Long formId = item.getFormId();
        // Form flag 2.0 opens the second-generation submit route, with the approval name as both
        // display name and title. A null flow id becomes 0. The approval id and owner id go along
        // as JSON business data. Any other flag opens the general form route with owner, source id
        // and the general-approve source type.
        GeneralApprovalFormFlagType formFlagType = GeneralApprovalFormFlagType.fromCode(item.getFormFlag());
        Route route;
        if (GeneralApprovalFormFlagType.TWO_POINT_ZERO.equals(formFlagType)) {
            // 2.0打卡 路由参数设置
            PunchFormV2Parameter punchFormV2Parameter = new PunchFormV2Parameter();
            punchFormV2Parameter.setSourceId(item.getId());
            punchFormV2Parameter.setOwnerId(item.getOwnerId());
            route = new Route.Builder(getContext())
                    .path("zl://form/second/submit")
                    .withParam("formId", formId)
                    .withParam("flowId", item.getFlowId() == null ? 0L : item.getFlowId().longValue())
                    .withParam("displayName", item.getApprovalName())
                    .withParam("title", item.getApprovalName())
                    .withParam("businessData", GsonHelper.toJson(punchFormV2Parameter))
                    .build();
        } else {
            route = new Route.Builder(getContext())
                    .path("zl://form/create")
                    .withParam("ownerId", item.getOwnerId())
                    .withParam("ownerType", item.getOwnerType())
                    .withParam("sourceId", item.getId())
                    .withParam("sourceType", GeneralFormSourceType.GENERAL_APPROVE.getCode())
                    .withParam("displayName", item.getApprovalName())
                    .build();
        }
        Router.open(route);
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The organization id is read first because the owner id falls back to it. Arguments
            // holding only organizationId=5 give mOrganizationId = mOwnerId = 5.
            mOrganizationId = arguments.getLong("organizationId", mOrganizationId);
            mOwnerId = arguments.getLong(KEY_OWNER_ID, mOrganizationId);
            String ownerType = arguments.getString(KEY_OWNER_TYPE);
            // A missing owner type keeps the organizations code set at declaration.
            if (ownerType != null) {
                mOwnerType = ownerType;
            }
            mModuleId = arguments.getLong(KEY_MODULE_ID, -1);
            mModuleType = arguments.getString(KEY_MODULE_TYPE);
            mProjectId = arguments.getLong(KEY_PROJECT_ID, -1);
            mProjectType = arguments.getString(KEY_PROJECT_TYPE);
            mStatus = arguments.getByte(KEY_STATUS, (byte) -1);
        }
        loadData(true);
    }


    @Override
    public void todoAfterEmpty() {
    }

    public void loadSuccess() {
        // Pull-to-refresh is allowed only while content is shown. The empty and error states below
        // disable it, so retry goes through the UiProgress button instead.
        mSrlRefreshLayout.setEnabled(true);
        mProgress.loadingSuccess();
    }

    public void loadSuccessButEmpty() {
        mSrlRefreshLayout.setEnabled(false);
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, TaltevoApp.getContext().getString(R.string.oa_approval_no_application_submitted), null);
    }

    public void netwrokBlock() {
        mSrlRefreshLayout.setEnabled(false);
        mProgress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, TaltevoApp.getContext().getString(R.string.net_error_wait_retry), getString(R.string.retry));
    }

    public void error() {
        mSrlRefreshLayout.setEnabled(false);
        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, TaltevoApp.getContext().getString(R.string.net_error_wait_retry), getString(R.string.retry));
    }

    @Override
    public void todoAfterError() {
        // Retry from the error or network-blocked page repeats a first load, so a second failure
        // shows the full page again.
        loadData(true);
    }

    @Override
    public void todoAfterNetworkBlocked() {
        loadData(true);
    }

    public void loadData(boolean isFirstPage) {
        listGeneralApproval(isFirstPage);
    }

    public String getApiKey() {
        // Builds the same owner, module and project filters as listGeneralApproval but without
        // status, and returns the key of a request that is never sent.
        ListGeneralApprovalCommand cmd = new ListGeneralApprovalCommand();
        cmd.setOwnerId(mOwnerId);
        cmd.setOwnerType(mOwnerType);
        if (mModuleId != -1) {
            cmd.setModuleId(mModuleId);
        }
        cmd.setModuleType(mModuleType);
        if (mProjectId != -1) {
            cmd.setProjectId(mProjectId);
        }
        cmd.setProjectType(mProjectType);
        ListAvailableEnterpriseApprovals request = new ListAvailableEnterpriseApprovals(TaltevoApp.getContext(), cmd);
        return request.getApiKey();
    }

    public void listGeneralApproval(boolean isFirstPage) {
        ListGeneralApprovalCommand cmd = new ListGeneralApprovalCommand();
        cmd.setOwnerId(mOwnerId);
        cmd.setOwnerType(mOwnerType);
        if (mModuleId != -1) {
            cmd.setModuleId(mModuleId);
        }
        cmd.setModuleType(mModuleType);
        if (mProjectId != -1) {
            cmd.setProjectId(mProjectId);
        }
        cmd.setProjectType(mProjectType);
        // Status is sent only when the launch arguments supplied one.
        if (mStatus != -1) {
            cmd.setStatus(mStatus);
        }
        ListAvailableEnterpriseApprovals request = new ListAvailableEnterpriseApprovals(TaltevoApp.getContext(), cmd);
        // The id is what lets the callbacks tell a first load from a pull-to-refresh.
        request.setId(isFirstPage ? LIST_AVAILABLE_ENTERPRISE_APPROVALS_FIRST : LIST_AVAILABLE_ENTERPRISE_APPROVALS_REFRESH);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), toString());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The callback is detached once a result arrives, so the request reports nothing further
        // to this fragment.
        request.setRestCallback(null);
        if (response instanceof EnterpriseApprovalListEnterpriseApprovalsRestResponse) {
            ListEnterpriseApprovalsResponse listApprovalsResponse = ((EnterpriseApprovalListEnterpriseApprovalsRestResponse) response).getResponse();
            // Called for first loads as well; ending a refresh that is not running is part of the
            // same path.
            mSrlRefreshLayout.finishRefresh();
            // A null response, null groups or zero groups all count as empty; otherwise the
            // adapter is refilled before the content is revealed.
            if (listApprovalsResponse == null || listApprovalsResponse.getGroups() == null || listApprovalsResponse.getGroups().size() <= 0) {
                loadSuccessButEmpty();
            } else {
                updateData(listApprovalsResponse);
                loadSuccess();
            }
        } else if (response instanceof GetGeneralFormReminderRestResponse) {
            hideProgress();
            GeneralFormReminderDTO resp = ((GetGeneralFormReminderRestResponse) response).getResponse();
            if (resp != null) {
                // A missing flag counts as 0, which opens the form for the approval held in dto at
                // once. Any other flag first shows the reminder title and text, with null or empty
                // values shown as blank.
                byte flag = resp.getFlag() == null ? 0 : resp.getFlag().byteValue();
                if (flag == 0) {
                    startApprovalCreate(dto);
                } else {
                    String title = TextUtils.isEmpty(resp.getTitle()) ? "" : resp.getTitle();
                    String content = TextUtils.isEmpty(resp.getContent()) ? "" : resp.getContent();
                    showDialog(title, content);
                }
            }
        }
        return true;
    }

    private void updateData(ListEnterpriseApprovalsResponse listApprovalsResponse) {
        mGroupsList = listApprovalsResponse.getGroups();
        mApprovalListAdapter.setData(mGroupsList);
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
        request.setRestCallback(null);
        // The first load shows the error page; a refresh leaves the current list and only stops
        // the spinner.
        switch (request.getId()) {
            case LIST_AVAILABLE_ENTERPRISE_APPROVALS_FIRST:
                error();
                break;
            case LIST_AVAILABLE_ENTERPRISE_APPROVALS_REFRESH:
                mSrlRefreshLayout.finishRefresh();
                break;
            case CECHK_ARCHIVES_APPROVAL:
                hideProgress();
                break;
        }
        // Returns false here, while onRestComplete returns true.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                // Only the archive-check request shows a blocking progress indicator while
                // running; list loads rely on the page and refresh states.
                if (CECHK_ARCHIVES_APPROVAL == request.getId()) {
                    showProgress(R.string.loading);
                }
                break;
            case QUIT:
                request.setRestCallback(null);
                mSrlRefreshLayout.finishRefresh();
                switch (request.getId()) {
                    case LIST_AVAILABLE_ENTERPRISE_APPROVALS_FIRST:
                        netwrokBlock();
                        break;
                    case LIST_AVAILABLE_ENTERPRISE_APPROVALS_REFRESH:
                        // A refresh that quits keeps showing the groups already loaded; with none
                        // loaded it falls back to the network-blocked page, like a first load.
                        if (mGroupsList != null && mGroupsList.size() > 0) {
                            mApprovalListAdapter.notifyDataSetChanged();
                            loadSuccess();
                        } else {
                            netwrokBlock();
                        }
                        break;
                    case CECHK_ARCHIVES_APPROVAL:
                        hideProgress();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private Dialog showDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        // Cancel or back only closes the dialog; the positive button goes on to open the form for
        // dto despite the reminder.
        builder.setCancelable(true);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton(R.string.oa_approval_still_need_submit, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                startApprovalCreate(dto);
            }
        });
        return builder.show();
    }

    private EnterpriseApprovalDTO dto;

    @Subscribe
    public void getApprovalListChangedEvent(ApprovalListChangedEvent event) {
        // Starts the refresh animation and then requests the list as a refresh, so a failure keeps
        // the current rows.
        mSrlRefreshLayout.autoRefresh();
        onRefresh(mSrlRefreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh and list-changed events both land here and always use the refresh
        // request id.
        loadData(false);
    }
}
