/*
 * Lists the punch members of one department for a day or a month in a RecyclerView with load-more
 * paging. initData reads the launch extras, picks day or month mode by whether a positive date was
 * passed, and sends the first request. onLoadMore sends each further request using the offset kept
 * in nextPageOffset. Each response appends members to the adapter, updates the total and either
 * stores the server's next offset or marks paging finished, while the UiProgress views cover the
 * cases where the list is still empty. Tapping a member opens that person's day record or month
 * statistics.
 */
package com.taltevo.android.oa.punch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.punch.adapter.OAPunchMemberListAdapter;
import com.taltevo.android.oa.punch.adapter.holder.PunchMemberHolder;
import com.taltevo.android.oa.punch.fragment.PunchStatisticsOtherFragment;
import com.taltevo.android.oa.punch.rest.ListMembersOfDepartmentRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListMembersOfDepartmentRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchMembersCommand;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchMembersResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchMemberDTO;
import com.taltevo.rest.RestResponseBase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

/**
 * Also acts as the load-more listener of the SmartRefreshLayout; pull-to-refresh is turned off, so
 * load-more is the only way to fetch further pages.
 */
public class PunchMemberListActivity extends BaseFragmentActivity implements RestCallback, UiProgress.Callback, OnLoadMoreListener {

    private UiProgress mProgress;
    private FrameLayout mFlContainer;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRvMemberList;
    private OAPunchMemberListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    private String mDepartmentName;
    /**
     * Starts as the workbench organization and is replaced by the organizationId extra when extras
     * exist; it is also the fallback for mDepartmentId.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private long mDepartmentId;
    private long mAppId;

    /**
     * Paging cursor: 0 means the first page, a positive value is the offset the server returned,
     * and -1 means the server sent no further offset.
     */
    private int nextPageOffset;
    private int queryType = 0;//0 天维度的查询 1 月维度的查询
    private long queryByDate; //某月的某天
    private String queryByMonth; //某月  2018-05

    private final static int PAGE_SIZE = 40;

    /**
     * Day-mode launch; queryByDate must be positive for initData to choose day mode.
     */
    public static void actionActivity(Context context,long organizationId, long departmentId, String departmentName, long queryByDate, long appId) {
        Intent intent = new Intent(context, PunchMemberListActivity.class);
        Bundle args = new Bundle();
        args.putLong("organizationId", organizationId);
        args.putLong("department_id", departmentId);
        args.putString("department_name", departmentName);
        args.putLong("query_by_date", queryByDate);
        args.putLong("appId",appId);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    /**
     * Month-mode launch; query_by_date is absent, so it reads as 0 and initData chooses month
     * mode.
     */
    public static void actionActivity(Context context, long organizationId,long departmentId, String departmentName, String queryByMonth, long appId) {
        Intent intent = new Intent(context, PunchMemberListActivity.class);
        Bundle args = new Bundle();
        args.putLong("organizationId", organizationId);
        args.putLong("department_id", departmentId);
        args.putString("department_name", departmentName);
        args.putString("query_by_month", queryByMonth);
        args.putLong("appId",appId);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_member_list);

        initialize();
    }

    private void initialize(){
        // Views and listeners must exist before initData, because the first request calls
        // mProgress.loading and every response writes to the adapter.
        initView();
        initListener();
        initData();
    }

    private void initView(){
        mFlContainer = findViewById(R.id.fl_container);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mSmartRefreshLayout.setEnableRefresh(false);//禁用刷新
        mRvMemberList = findViewById(R.id.rv_oa_punch_member_list);

        linearLayoutManager = new LinearLayoutManager(PunchMemberListActivity.this);
        mRvMemberList.setLayoutManager(linearLayoutManager);
        adapter = new OAPunchMemberListAdapter();
        mRvMemberList.setAdapter(adapter);

        mProgress = new UiProgress(this, this);
        // UiProgress is attached over the list, and this activity receives its reload callbacks.
        mProgress.attach(mFlContainer, mRvMemberList);
    }

    private void initListener(){
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickLisenter(new PunchMemberHolder.OnItemClickListener() {
            @Override
            public void onItemClick(PunchMemberDTO punchMember) {
                // A missing user id counts as 0, which the check below treats as an unbound
                // account, answered with a dialog instead of navigation.
                long userId = punchMember.getUserId() == null ? 0 : punchMember.getUserId();
                if(userId > 0){
                    // Uses the mode fixed in initData; in day mode the single-day punch record for
                    // queryByDate is opened.
                    if (queryType == 0) {
                        //某单天维度下的员工 点击进入某一个员工的打卡详情
                        PunchRecordActivity.actionActivity(PunchMemberListActivity.this, mOrganizationId, queryByDate, userId, punchMember.getDetailId(), punchMember.getContractName());
                    } else {
                        //某月维度下的员工 点击进入某一个员工的考勤统计详情
                        Bundle args = new Bundle();
                        args.putLong("organizationId", mOrganizationId);
                        args.putString("query_by_month", queryByMonth);
                        args.putLong("query_by_date", queryByDate);
                        // Unboxing getUserId is reached only when userId is positive, so the value
                        // is non-null here.
                        args.putLong("userId",punchMember.getUserId());
                        args.putLong("user_detail_id",punchMember.getDetailId());
                        args.putString("user_name", punchMember.getContractName());

                        if (queryType == 0){
                            PunchRecordActivity.actionActivity(PunchMemberListActivity.this, mOrganizationId, queryByDate, punchMember.getUserId(), punchMember.getDetailId(), punchMember.getContractName());
                        }else {
                            // Month mode opens PunchStatisticsOtherFragment through
                            // FragmentLaunch, with the bundle built above as its arguments.
                            FragmentLaunch.launch(PunchMemberListActivity.this, PunchStatisticsOtherFragment.class.getName(), args);
                        }
                    }
                }else {
                    //用户未绑定 无法跳转到个人打卡信息
                    new AlertDialog.Builder(PunchMemberListActivity.this).setMessage(R.string.contacts_unregister_hint).setPositiveButton(R.string.contacts_i_know, null).create().show();
                }
            }
        });
    }

    private void initData(){
        // Default title from resources, kept when there are no extras or no department_name.
        mDepartmentName = getString(R.string.oa_punch_member_list);
        Bundle args = getIntent().getExtras();
        if (args != null){
            mOrganizationId = args.getLong("organizationId",mOrganizationId);
            mAppId = args.getLong("appId", 0);
            // Only a missing department_id falls back to the organization here; an explicit 0 is
            // sent as it is.
            mDepartmentId = args.getLong("department_id", mOrganizationId);
            queryByDate = args.getLong("query_by_date",0L);
            queryByMonth = args.getString("query_by_month", "");
            mDepartmentName = args.getString("department_name", mDepartmentName);
        }

        setTitle(mDepartmentName);
        // Day mode (0) when a positive date was passed, month mode (1) otherwise, e.g.
        // query_by_date 0 with query_by_month set falls into month mode.
        queryType = queryByDate > 0 ? 0 : 1;
        listMembersOfDepartmentRequest();
    }

    private void listMembersOfDepartmentRequest(){
        ListPunchMembersCommand cmd = new ListPunchMembersCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setAppId(mAppId);
        cmd.setDepartmentId(mDepartmentId);
        if (queryType == 0){
            cmd.setQueryByDate(queryByDate);
        }else {
            cmd.setQueryByMonth(queryByMonth);
        }

        cmd.setPageSize(PAGE_SIZE);
        // 0 and -1 are both sent as null, so only a positive offset given by the server asks for a
        // later page.
        cmd.setPageOffset(nextPageOffset <= 0 ? null : nextPageOffset);

        // Only the first page shows the full loading view; later pages rely on the load-more
        // footer.
        if(nextPageOffset == 0) {
            mProgress.loading();
        }
        ListMembersOfDepartmentRequest mRequest = new ListMembersOfDepartmentRequest(this, cmd);
        mRequest.setRestCallback(this);
        executeRequest(mRequest.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (response instanceof TechparkPunchListMembersOfDepartmentRestResponse){
            ListPunchMembersResponse listPunchMembersResponse = ((TechparkPunchListMembersOfDepartmentRestResponse) response).getResponse();
            if (listPunchMembersResponse != null){
                // This local shadows the field; the field is updated only when the page carried
                // members.
                Integer nextPageOffset = listPunchMembersResponse.getNextPageOffset();
                List<PunchMemberDTO> memberDTOS = listPunchMembersResponse.getPunchMemberDTOS();
                // Total is refreshed with every page, so the adapter always holds the latest
                // response's count; a missing total shows as 0.
                long peopleSum = listPunchMembersResponse.getTotal() == null ? 0 : listPunchMembersResponse.getTotal();
                adapter.setPeopleSum(peopleSum);
                if (memberDTOS != null && !memberDTOS.isEmpty()){
                    // addData appends, so pages build up in order; the list is never cleared in
                    // this class, and reloads happen only while it is still empty.
                    adapter.addData(memberDTOS);
                    if (nextPageOffset == null){
                        // No next offset ends paging: -1 is stored and the footer is switched to
                        // its no-more-data state.
                        this.nextPageOffset = -1;
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }else {
                        // e.g. a first page that returns offset 40 stores 40, and the next
                        // onLoadMore sends pageOffset 40.
                        this.nextPageOffset = nextPageOffset;
                        mSmartRefreshLayout.finishLoadMore();
                    }
                    loadSuccess();
                }else {
                    // An empty page with nothing loaded yet shows the empty state, whose reload
                    // starts again from offset 0; an empty later page just ends paging.
                    if (adapter.getListCount() == 0){
                        loadSuccessButEmpty();
                    }else {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        loadSuccess();
                    }
                }
            }else {
                // A null response body is treated like an empty page.
                if (adapter.getListCount() == 0){
                    loadSuccessButEmpty();
                }else {
                    loadSuccess();
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failure on the first page replaces the screen with the error view; a failed later page
        // only closes the footer and keeps the cursor, so the next load-more asks for the same
        // offset again.
        if (adapter.getListCount() == 0){
            error();
        }else {
            mSmartRefreshLayout.finishLoadMore();
        }

        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                // QUIT follows the same split as errors: the blocked view when nothing is shown
                // yet, otherwise the footer is simply stopped.
                if (adapter.getListCount() == 0){
                    netwrokBlock();
                }else {
                    mSmartRefreshLayout.finishLoadMore();
                }
                break;
        }

    }

    public void loadSuccess() {
        mProgress.loadingSuccess();
    }

    /**
     * Reached only when a response leaves the list with no members.
     */
    public void loadSuccessButEmpty() {
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.oa_punch_personnel_is_empty), null);
    }

    /**
     * Blocked and error views are shown only while the list is empty, and both carry the retry
     * label.
     */
    public void netwrokBlock() {
        mProgress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.net_error_wait_retry), getString(R.string.retry));
    }

    public void error() {
        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.net_error_wait_retry), getString(R.string.retry));
    }

    @Override
    public void todoAfterEmpty() {
        // Each reload resets the cursor to 0, so the request shows the loading view and fetches
        // the first page again.
        nextPageOffset = 0;
        listMembersOfDepartmentRequest();
    }

    @Override
    public void todoAfterError() {
        nextPageOffset = 0;
        listMembersOfDepartmentRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        nextPageOffset = 0;
        listMembersOfDepartmentRequest();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the next page using the cursor stored by the last page that carried members.
        listMembersOfDepartmentRequest();
    }
}
