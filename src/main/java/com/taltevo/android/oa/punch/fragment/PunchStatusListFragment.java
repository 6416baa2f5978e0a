/*
 * Lists the members counted under one attendance statistic item, for a single day or a month, with
 * pull-to-refresh and paging. Arguments carry the ids, the query date or month, and, as JSON, a
 * member response and the statistic item. initData shows that response directly when its current
 * item has the same type, and otherwise requests the first page. Every response passes through
 * parseListPunchStatusMembers, which replaces or appends rows according to pageOffset and stores
 * the server's next offset. Tapping a member opens a day record or a monthly statistics page.
 */
package com.taltevo.android.oa.punch.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.punch.activity.PunchRecordActivity;
import com.taltevo.android.oa.punch.adapter.OAPunchStatusListAdapter;
import com.taltevo.android.oa.punch.adapter.holder.PunchStatusListHolder;
import com.taltevo.android.oa.punch.rest.ListPunchOfAPunchStatusRequest;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListMembersOfAPunchStatusRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchStatusMembersCommand;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchStatusMembersResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchMemberDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchStatusStatisticsItemDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchStatusStatisticsItemType;
import com.taltevo.rest.RestResponseBase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/*
 * <p>签到记录</p>
 */
public class PunchStatusListFragment extends OABaseFragment implements UiProgress.Callback, RestCallback, OnRefreshListener, OnRefreshLoadMoreListener {
    private static final int PAGE_SIZE = 40; //分页每页条目

    private FrameLayout mFlContainer;
    private UiProgress mProgress;
    private SmartRefreshLayout mSrlStatusList;
    private RecyclerView mRvStatusList;

    private LinearLayoutManager layoutManager;
    private OAPunchStatusListAdapter adapter;

    /**
     * -1 means initial or no further pages, and 0 means the pending request is the first page,
     * whose rows replace the list. A positive value is the server's next offset. Any value of 0 or
     * less is sent to the server as null.
     */
    private int pageOffset = -1;
    private byte itemType;              //统计类型
    private String itemName;            //统计项目名称
    private long mAppId;
    private long departmentId;
    private String departmentName;
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * Derived in parseArgument rather than passed in: 0 when a query date is present, otherwise 1.
     */
    private int queryType;              //1为按月查询、0为按天查询
    private long queryByDate;           //按天查询  -> date
    private String queryByMonth = "";   //按月度查询  -> month
    private ListPunchStatusMembersResponse response; //列表数据
    private PunchStatusStatisticsItemDTO dto; // 统计项

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_punch_status_list, null);
    }

    @Override
    protected void lazyFetchData() {
        initialize();
    }

    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAppId = bundle.getLong("appId", 0);
            departmentId = bundle.getLong("department_id", 0);
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            // A department id of 0 or less falls back to the organization id, as happens when the
            // statistics page sends 0 for admins.
            departmentId = departmentId <= 0 ? mOrganizationId : departmentId;
            departmentName = bundle.getString("department_name", "");
            queryByDate = bundle.getLong("query_by_date");
            queryByMonth = bundle.getString("query_by_month", "");
            // Example: query_by_date 0 or missing gives month mode, even if query_by_month is
            // empty.
            queryType = queryByDate > 0 ? 0 : 1;

            // Empty strings skip parsing and leave the fields null. initData then does nothing, so
            // no request is sent.
            String data = bundle.getString("ListPunchStatusMembersResponse", "");
            String item = bundle.getString("PunchStatusStatisticsItemDTO", "");
            if (!TextUtils.isEmpty(data)) {
                response = GsonHelper.newGson().fromJson(data, ListPunchStatusMembersResponse.class);
            }
            if (!TextUtils.isEmpty(item)) {
                dto = GsonHelper.newGson().fromJson(item, PunchStatusStatisticsItemDTO.class);
            }
        }
    }

    private void initView() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mSrlStatusList = (SmartRefreshLayout) findViewById(R.id.srl_oa_punch_status_list);
        mRvStatusList = (RecyclerView) findViewById(R.id.rv_oa_punch_status_list);

        layoutManager = new LinearLayoutManager(getContext());
        mRvStatusList.setLayoutManager(layoutManager);
        adapter = new OAPunchStatusListAdapter();
        // The adapter needs the query type before it binds rows.
        adapter.setQueryType(queryType);
        mRvStatusList.setAdapter(adapter);

        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mFlContainer, mSrlStatusList);
    }

    private void initListener() {
        mSrlStatusList.setOnRefreshLoadMoreListener(this);
        // A member without a user id (null becomes 0) only gets an informational dialog. Otherwise
        // day mode opens the record activity for that date, while month mode launches
        // PunchStatisticsOtherFragment with the bundle, including the status type.
        adapter.setOnItemClickListener(new PunchStatusListHolder.OnItemClickListener() {
            @Override
            public void onItemClick(PunchMemberDTO item) {
                long userId = item.getUserId() == null ? 0 : item.getUserId();
                if (userId > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("organizationId", mOrganizationId);
                    bundle.putString("query_by_month", queryByMonth);
                    bundle.putLong("query_by_date", queryByDate);
                    bundle.putLong("userId", item.getUserId());
                    bundle.putLong("user_detail_id", item.getDetailId());
                    bundle.putString("user_name", item.getContractName());
                    bundle.putByte("punch_status_type", itemType);
                    if (queryType == 0) {
                        PunchRecordActivity.actionActivity(getContext(), mOrganizationId, queryByDate, item.getUserId(), item.getDetailId(), item.getContractName());
                    } else {
                        FragmentLaunch.launch(getContext(), PunchStatisticsOtherFragment.class.getName(), bundle);
                    }
                } else {
                    new AlertDialog.Builder(getContext()).setMessage(R.string.contacts_unregister_hint).setPositiveButton(R.string.contacts_i_know, null).create().show();
                }
            }
        });
    }

    private void initData() {
        if (response != null && dto != null) {
            itemName = dto.getItemName();
            // A missing item type defaults to the UN_ARRIVED code.
            itemType = dto.getItemType() == null ? PunchStatusStatisticsItemType.UN_ARRIVED.getCode() : dto.getItemType();
            //缓存
            PunchStatusStatisticsItemDTO dto1 = response.getCurrentItem();
            // The cached response is reused only when its current item has the same type.
            // pageOffset is still -1 here, so the parser appends to the empty adapter and then
            // stores the response's next offset.
            if (dto1 != null && dto1.getItemType() != null && itemType == dto1.getItemType()) {
                parseListPunchStatusMembers(response);
            } else {
                // Otherwise the first page is fetched, so the rows replace the list.
                pageOffset = 0;
                listPunchOfAPunchStatusRequest();
            }
        }

    }

    //按月/按天 查询签到人列表
    private void listPunchOfAPunchStatusRequest() {
        ListPunchStatusMembersCommand cmd = new ListPunchStatusMembersCommand();
        cmd.setDepartmentId(departmentId);
        cmd.setOrganizationId(mOrganizationId);
        cmd.setAppId(mAppId);
        //按天查询 date
        if (queryType == 0) {
            cmd.setQueryByDate(queryByDate);
        } else {
            cmd.setQueryByMonth(queryByMonth);
        }
        cmd.setPageSize(PAGE_SIZE);
        // Example: pageOffset 40 sends 40, while both 0 and -1 send null, which requests without
        // an offset.
        cmd.setPageOffset(pageOffset <= 0 ? null : pageOffset);
        cmd.setPunchStatusStatisticsItemType(itemType);
        // The full-screen loader appears only for a first page that was not started by
        // pull-to-refresh; refresh and load-more show their own indicators.
        if (pageOffset == 0 && mSrlStatusList.getState() != RefreshState.Refreshing) {
            mProgress.loading();
        }
        ListPunchOfAPunchStatusRequest request = new ListPunchOfAPunchStatusRequest(getContext(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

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
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (response instanceof TechparkPunchListMembersOfAPunchStatusRestResponse) {
            ListPunchStatusMembersResponse resp = ((TechparkPunchListMembersOfAPunchStatusRestResponse) response).getResponse();
            parseListPunchStatusMembers(resp);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
        // With no rows shown, the error page appears. With rows shown, they stay, and only the
        // refresh and load-more indicators are closed.
        ToastManager.show(getContext(), errorDescription);
        if (adapter.getItemCount() == 0) {
            error();
        } else {
            mSrlStatusList.finishLoadMore();
            loadSuccess();
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                // QUIT follows the same rule: a blocked page when empty, otherwise the existing
                // rows are kept.
                if (adapter.getItemCount() == 0) {
                    netwrokBlock();
                } else {
                    mSrlStatusList.finishLoadMore();
                    loadSuccess();
                }
                break;
            default:
                break;
        }
    }

    public void loadSuccess() {
        mProgress.loadingSuccess();
        mSrlStatusList.finishRefresh();
    }

    public void loadSuccessButEmpty() {
        // Names the statistic item in the empty message when one is known, otherwise uses a
        // generic text.
        String message = TextUtils.isEmpty(itemName) ? getString(R.string.oa_punch_empty_data) : getString(R.string.oa_punch_not_people_format, itemName);
        mProgress.loadingSuccessButEmpty(R.drawable.punchclock_statistics_detail_clear_icon, message, null);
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

    /**
     * Example: pageOffset 0 and 40 members call setData. If nextPageOffset is 40, pageOffset
     * becomes 40, and the next onLoadMore sends 40 and appends. A null next offset sets -1 and
     * marks that there is no more data.
     */
    private void parseListPunchStatusMembers(ListPunchStatusMembersResponse resp) {
        if (resp != null) {
            List<PunchMemberDTO> list = resp.getPunchMemberDTOS();
            if (list != null && list.size() != 0) {
                if (pageOffset == 0) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
                loadSuccess();
            } else {
                //空布局
                if (pageOffset == 0) {
                    adapter.setData(new ArrayList<PunchMemberDTO>());
                }
                if (adapter.getItemCount() == 0) {
                    loadSuccessButEmpty();
                } else {
                    loadSuccess();
                }
            }
            Integer offset = resp.getNextPageOffset();
            if (offset == null) {
                pageOffset = -1;
                mSrlStatusList.finishLoadMoreWithNoMoreData();
            } else {
                pageOffset = offset;
                mSrlStatusList.finishLoadMore();
            }
        } else {
            // A null body shows the empty view when there are no rows. Otherwise it keeps them and
            // stops further loading.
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
        // Resetting the offset to 0 makes the response replace the list rather than append to it.
        pageOffset = 0;
        listPunchOfAPunchStatusRequest();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Reuses the offset stored from the previous response, leaving it unchanged.
        listPunchOfAPunchStatusRequest();
    }
}
