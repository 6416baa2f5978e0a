/*
 * Shows the members who fall under one punch exception request type, as a paged list with
 * pull-to-refresh and load-more. Setup starts in lazyFetchData: arguments are decoded first, then
 * the views, listeners and the first data load. A response and statistics item passed in as JSON
 * are shown directly if they match the requested type; otherwise the first page is fetched from
 * the server. Every request and its callbacks share pageOffset, which decides whether a page
 * replaces or extends the adapter's rows. The UiProgress retry callbacks and pull-to-refresh all
 * restart from the first page.
 */
package com.taltevo.android.oa.punch.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.punch.activity.PunchRecordActivity;
import com.taltevo.android.oa.punch.adapter.OAPunchExceptionRequestListAdapter;
import com.taltevo.android.oa.punch.adapter.holder.PunchExceptionRequestListHolder;
import com.taltevo.android.oa.punch.rest.ListMembersOfAPunchExceptionRequest;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListMembersOfAPunchExceptionRequestRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchExceptionRequestMembersCommand;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchExceptionRequestMembersResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchExceptionRequestStatisticsItemDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchExceptionRequestStatisticsItemType;
import com.taltevo.officeauto.rest.techpark.punch.PunchMemberDTO;
import com.taltevo.rest.RestResponseBase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 打卡异常单个类型人员列表，异常申请列表
 */
public class PunchExceptionRequestListFragment extends OABaseFragment implements UiProgress.Callback, RestCallback, OnRefreshListener, OnRefreshLoadMoreListener {

    /**
     * 传递数据，用于初始化界面
     */
    private ListPunchExceptionRequestMembersResponse response;
    /**
     * The statistics item whose type and name choose which members are listed; decoded from the
     * arguments and left null if none was passed.
     */
    private PunchExceptionRequestStatisticsItemDTO dto;

    /**
     * 请求数据时需要传的参数
     */
    private byte itemType;  //打卡类型
    private String itemName;    //打卡类型名
    /**
     * -1 before any page is known and after the last page, 0 when the next response must replace
     * the list, otherwise the offset taken from the previous response.
     */
    private int pageOffset = -1;    //分页参数
    private static final int PAGE_SIZE = 40;//分页大小
    /**
     * Set in parseArgument; it picks which date field is sent in the request and which screen a
     * row click opens.
     */
    private int queryType;
    private long departmentId;  //组织部门id
    private String departmentName;  //组织部门名
    private long queryByDate;
    /**
     * Starts as the workbench organization and is replaced by an "organizationId" argument when
     * one is given.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();  //当前公司ID
    private long mAppId;    //应用id
    private String queryByMonth;

    /**
     * view
     */
    private FrameLayout mFlContainer;
    private SmartRefreshLayout mSrlStatusList;
    private RecyclerView mRvStatusList;
    private LinearLayoutManager layoutManager;
    private OAPunchExceptionRequestListAdapter adapter;
    private UiProgress mProgress;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_punch_status_list, null);
    }

    @Override
    protected void lazyFetchData() {
        initialize();
    }

    /**
     * initView must run after parseArgument because it hands queryType to the adapter, and
     * initData needs the adapter and refresh layout from initView.
     */
    private void initialize() {
        parseArgument();
        initView();//必须在parseArgument后执行
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAppId = bundle.getLong("appId", 0);
            departmentId = bundle.getLong("department_id", 0);//部门id
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            departmentId = departmentId <= 0 ? mOrganizationId : departmentId;//未传部门id时使用公司id
            departmentName = bundle.getString("department_name", "");//部门名
            queryByDate = bundle.getLong("query_by_date", 0);
            queryByMonth = bundle.getString("query_by_month", "");
            queryType = queryByDate > 0 ? 0 : 1;//queryType  0：按天，1：按月

            String strListMembers = bundle.getString("ListPunchStatusMembersResponse", "");
            String strStatus = bundle.getString("PunchStatusStatisticsItemDTO", "");
            // Empty strings leave response and dto null, and initData then loads nothing.
            if (!TextUtils.isEmpty(strListMembers)) {
                response = GsonHelper.newGson().fromJson(strListMembers, ListPunchExceptionRequestMembersResponse.class);
            }
            if (!TextUtils.isEmpty(strStatus)) {
                dto = GsonHelper.newGson().fromJson(strStatus, PunchExceptionRequestStatisticsItemDTO.class);
            }
        }
    }

    private void initView() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mSrlStatusList = (SmartRefreshLayout) findViewById(R.id.srl_oa_punch_status_list);
        mRvStatusList = (RecyclerView) findViewById(R.id.rv_oa_punch_status_list);

        layoutManager = new LinearLayoutManager(getContext());
        mRvStatusList.setLayoutManager(layoutManager);
        adapter = new OAPunchExceptionRequestListAdapter();
        mRvStatusList.setAdapter(adapter);
        adapter.setQueryType(queryType);

        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mFlContainer, mSrlStatusList);
    }

    private void initListener() {
        // One listener handles both pull-to-refresh and load-more.
        mSrlStatusList.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(new PunchExceptionRequestListHolder.OnItemClickListener() {
            @Override
            public void onItemClick(PunchMemberDTO dto) {
                // The bundle is only passed on when the query is by month; a day query opens the
                // punch record screen with the same values as direct parameters.
                Bundle bundle = new Bundle();
                bundle.putLong("organizationId", mOrganizationId);
                bundle.putString("query_by_month", queryByMonth);
                bundle.putLong("query_by_date", queryByDate);
                bundle.putLong("userId", dto.getUserId());
                bundle.putLong("user_detail_id", dto.getDetailId());
                bundle.putString("user_name", dto.getContractName());
                bundle.putByte("punch_exception_request_type", itemType);
                if (queryType == 0) {
                    PunchRecordActivity.actionActivity(getContext(), mOrganizationId, queryByDate, dto.getUserId(), dto.getDetailId(), dto.getContractName());
                } else {
                    FragmentLaunch.launch(getContext(), PunchStatisticsOtherFragment.class.getName(), bundle);
                }

            }
        });

    }

    private void initData() {
        if (response != null && dto != null) {
            // A missing item type falls back to the ask-for-leave code, so the request and the
            // match below always have a concrete type.
            itemType = dto.getItemType() == null ? PunchExceptionRequestStatisticsItemType.ASK_FOR_LEAVE.getCode() : dto.getItemType();
            itemName = dto.getItemName();
            PunchExceptionRequestStatisticsItemDTO currentItem = response.getCurrentItem();
            //传入的数据与当前类型一致时直接展示，否则重新请求
            if (currentItem != null && currentItem.getItemType() != null && itemType == currentItem.getItemType()) {
                parseListPunchExceptionRequestMembers(response);
            } else {
                // Setting 0 makes the fetched page replace whatever the adapter holds.
                pageOffset = 0;
                listPunchOfAPunchExceptionRequest();
            }
        }
    }

    /**
     * 获取异常申请类型的人员列表
     */
    private void listPunchOfAPunchExceptionRequest() {
        ListPunchExceptionRequestMembersCommand cmd = new ListPunchExceptionRequestMembersCommand();
        cmd.setDepartmentId(departmentId);
        cmd.setOrganizationId(mOrganizationId);
        cmd.setAppId(mAppId);
        if (queryType == 0) {
            cmd.setQueryByDate(queryByDate);
        } else {
            cmd.setQueryByMonth(queryByMonth);
        }
        cmd.setPageSize(PAGE_SIZE);
        // Both 0 and -1 are sent as a null offset, which asks for the first page.
        cmd.setPageOffset(pageOffset <= 0 ? null : pageOffset);
        cmd.setPunchExceptionRequestStatisticsItemType(itemType);

        ListMembersOfAPunchExceptionRequest request = new ListMembersOfAPunchExceptionRequest(getContext(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Each retry, whether from the empty, error or network-blocked state, restarts from the first
     * page through onRefresh.
     */
    @Override
    public void todoAfterEmpty() {
        onRefresh(mSrlStatusList);
    }

    @Override
    public void todoAfterError() {
        onRefresh(mSrlStatusList);
    }

    @Override
    public void todoAfterNetworkBlocked() {
        onRefresh(mSrlStatusList);
    }

    @Override
    public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
        // Responses of any other type are ignored, but true is still returned.
        if (restResponseBase instanceof TechparkPunchListMembersOfAPunchExceptionRequestRestResponse) {
            ListPunchExceptionRequestMembersResponse response = ((TechparkPunchListMembersOfAPunchExceptionRequestRestResponse) restResponseBase).getResponse();
            parseListPunchExceptionRequestMembers(response);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase restRequestBase, int errorCode, String errorDescription) {
        ToastManager.show(getContext(), errorDescription);
        // With no rows yet the full error page replaces the list; with rows already shown, only
        // the refresh and load-more spinners are stopped and the list stays visible.
        if (adapter.getItemCount() == 0) {
            error();
        } else {
            mSrlStatusList.finishLoadMore();
            loadSuccess();
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState state) {
        switch (state) {
            // QUIT is treated like an error: the network-blocked page if the list is empty,
            // otherwise the existing rows stay.
            case QUIT:
                if (adapter.getItemCount() == 0) {
                    netwrokBlock();
                } else {
                    mSrlStatusList.finishLoadMore();
                    loadSuccess();
                }
                break;
        }
    }

    public void loadSuccess() {
        mProgress.loadingSuccess();
        mSrlStatusList.finishRefresh();
    }

    public void loadSuccessButEmpty() {
        // The hint names the item type when itemName is set, for example the no-people text
        // followed by the type name; otherwise the generic empty-data text is used.
        String errorHint = TextUtils.isEmpty(itemName) ? getString(R.string.oa_punch_empty_data) : getString(R.string.oa_punch_no_people) + itemName;
        mProgress.loadingSuccessButEmpty(R.drawable.punchclock_statistics_detail_clear_icon, errorHint, null);
        mSrlStatusList.finishRefresh();
    }

    public void netwrokBlock() {
        mProgress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.net_error_wait_retry), getString(R.string.retry));
        mSrlStatusList.finishRefresh();
    }

    public void error() {
        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.net_error_wait_retry), getString(R.string.retry));
        mSrlStatusList.finishRefresh();
    }

    private void parseListPunchExceptionRequestMembers(ListPunchExceptionRequestMembersResponse response) {
        if (response != null) {
            // Every non-null response is posted on the default EventBus, including the one passed
            // in through the arguments.
            EventBus.getDefault().post(response);
            List<PunchMemberDTO> punchMemberDTOS = response.getPunchMemberDTOS();
            if (punchMemberDTOS == null || punchMemberDTOS.isEmpty()) {
                // An empty first page clears rows left from an earlier load, so the empty state
                // can show; an empty later page keeps the rows already shown.
                if (pageOffset == 0) {
                    adapter.setData(new ArrayList<PunchMemberDTO>());
                }
                if (adapter.getItemCount() == 0) {
                    loadSuccessButEmpty();
                } else {
                    loadSuccess();
                }
            } else {
                // Offset 0 means a refresh or first fetch, so the page replaces the rows; any
                // other offset appends the page.
                if (pageOffset == 0) {
                    adapter.setData(punchMemberDTOS);
                } else {
                    adapter.addData(punchMemberDTOS);
                }
                loadSuccess();
            }

            // For example, if the response carries 40, the next load-more sends 40; a null next
            // offset resets pageOffset to -1 and turns off further loading.
            Integer nextPageOffset = response.getNextPageOffset();
            if (nextPageOffset == null) {
                pageOffset = -1;
                mSrlStatusList.finishLoadMoreWithNoMoreData();
            } else {
                pageOffset = nextPageOffset;
                mSrlStatusList.finishLoadMore();
            }
        } else {
            // With no response body, an empty adapter shows the empty state; otherwise the rows
            // stay and loading is marked as finished with no more data.
            if (adapter.getItemCount() == 0) {
                loadSuccessButEmpty();
            } else {
                loadSuccess();
                mSrlStatusList.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 0 makes the response replace the list instead of appending to it.
        pageOffset = 0;
        listPunchOfAPunchExceptionRequest();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The offset sent here is the one stored from the last response.
        listPunchOfAPunchExceptionRequest();
    }

}
