/*
 * Shows one attendance approval request (leave, abnormal punch or overtime), found by the request
 * token in the launching intent. Each resume, pull-to-refresh or retry fetches the request's log
 * and flow. That response fills the reason and date text, the title, the status badge and the
 * adapter rows, and it decides whether the action bar shows. Three request ids route the shared
 * REST callbacks to their branches. The bar's first action resubmits the request by type, the
 * second opens the reject screen and the third approves it. Results from screens started with
 * codes 2001, 2004 and 2005 are passed back to the caller as RESULT_OK.
 */
package com.taltevo.android.vendor.modual.attendanceapproval;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.punch.activity.AskingForLeavesActivity;
import com.taltevo.android.oa.punch.activity.AskingForOverworkActivity;
import com.taltevo.android.oa.punch.activity.PunchAbnormalApplyActivity;
import com.taltevo.android.oa.punch.utils.PunchUtils;
import com.taltevo.android.oa.punch.widget.ZlActionView;
import com.taltevo.android.rest.approval.ApproveApprovalRequestBySceneRequest;
import com.taltevo.android.rest.approval.ListApprovalLogAndFlowOfRequestBySceneRequest;
import com.taltevo.android.rest.techpark.punch.GetDayPunchLogsRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.attendanceapproval.adapter.AttendanceApprovalDetailAdapter;
import com.taltevo.android.vendor.modual.attendanceapproval.fragment.AttendanceApprovalRejectFragment;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.approval.ApprovalLogAndFlowOfRequestDTO;
import com.taltevo.officeauto.rest.approval.ApprovalQueryType;
import com.taltevo.officeauto.rest.approval.ApprovalStatus;
import com.taltevo.officeauto.rest.approval.ApprovalType;
import com.taltevo.officeauto.rest.approval.ApproveApprovalRequesBySceneCommand;
import com.taltevo.officeauto.rest.approval.ListApprovalLogAndFlowOfRequestBySceneCommand;
import com.taltevo.officeauto.rest.approval.ListApprovalLogAndFlowOfRequestBySceneResponse;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchGetDayPunchLogsRestResponse;
import com.taltevo.officeauto.rest.officeauto.ui.approval.UiApprovalListApprovalLogAndFlowOfRequestBySceneRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.GetDayPunchLogsCommand;
import com.taltevo.officeauto.rest.techpark.punch.PunchLogsDay;
import com.taltevo.rest.RestResponseBase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;
import java.util.List;

/**
 * Description:考勤审批详情
 */
public class AttendanceApprovalDetailActivity extends BaseFragmentActivity implements RestCallback,
        ZlActionView.OnClickListener, UiProgress.Callback,
        OnRefreshListener {

    private static final String TAG = AttendanceApprovalDetailActivity.class.getSimpleName();
    /**
     * Always this activity; set in onCreate and used as the Context for requests, toasts and
     * launched screens.
     */
    private AttendanceApprovalDetailActivity mActivity;

    /**
     * Intent extra key; when the extra is missing, initIntent reads the query type as 0.
     */
    private static final String QUERY_TYPE = "queryType";
    private String mRequstToken;
    /**
     * Chooses which bar actions show: 0 shows only the first, 1 shows agree and reject, and 2
     * shows none. It is reset to 0 after a successful approval.
     */
    private byte mQueryType;

    /**
     * Approval type from the latest log-and-flow response; it is null until that response arrives,
     * and onFirstActionClick unboxes it.
     */
    private Byte mType;

    /**
     * Punch date in milliseconds and the interval number, both copied from the log-and-flow
     * response; the punch-log path reads them later.
     */
    private Long mPunchDate;
    private Integer mPunchIntervalNo;

    private ZlActionView mEavApprove;
    private RecyclerView mRecyclerView;

    private FrameLayout mFrameContainer;
    private UiProgress mProgress;
    private TextView mTvReson, mTvDate, mTvStatus;
    private LinearLayout mLinearReason;

    private SmartRefreshLayout mSwipeRefreshLayout;

    private AttendanceApprovalDetailAdapter mExamineApproveAdapter;

    /**
     * Ids set on each request, so onRestComplete and onRestError can tell the responses apart.
     */
    private static final int LOG_AND_FLOW = 1;
    private static final int PUNCH_LOG = 2;
    private static final int AGREEMENT = 3;

    /**
     * Opens the screen with query type 0, so only the first action shows.
     */
    public static void actionActivity(Context context, String requestToken) {
        actionActivity(context, requestToken, (byte) 0);
    }

    public static void actionActivity(Context context, String requestToken, byte queryType) {
        // An empty token shows a toast, and no screen is started.
        if (TextUtils.isEmpty(requestToken)) {
            ToastManager.showToastShort(context, R.string.punch_non_existent_data);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("requestToken", requestToken);
        intent.putExtra(QUERY_TYPE, queryType);
        intent.setClass(context, AttendanceApprovalDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Result-returning variant; the caller gets RESULT_OK when the request is approved, rejected
     * or resubmitted from here.
     */
    public static void actionActivityForResult(Activity context, int requestCode, String requestToken) {
        actionActivityForResult(context, requestCode, requestToken, (byte) 0);
    }

    public static void actionActivityForResult(Activity context, int requestCode, String requestToken, byte queryType) {
        if (TextUtils.isEmpty(requestToken)) {
            ToastManager.showToastShort(context, R.string.punch_non_existent_data);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("requestToken", requestToken);
        intent.putExtra(QUERY_TYPE, queryType);
        intent.setClass(context, AttendanceApprovalDetailActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_detail);
        mActivity = this;
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate does not fetch data, so this is also the first load; it reloads every time the
        // screen returns, including after a launched form or the reject screen closes.
        onRefresh(mSwipeRefreshLayout);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        // 2001 (leave form) and 2004 (overtime form) close this screen with RESULT_OK. 2005
        // (reject) only records RESULT_OK and stays, and onResume then reloads the new status.
        // Other codes, including 2002 from the abnormal apply screen, only reach super.
        if (requestCode == 2001
                || requestCode == 2004) {
            setResult(RESULT_OK);
            AttendanceApprovalDetailActivity.this.finish();
        }else if (requestCode == 2005) {
            setResult(RESULT_OK);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The order matters: initView reads mQueryType, so the intent must be read first, and
     * listeners need the views to exist.
     */
    private void init() {
        initIntent();
        initView();
        initListener();
        initData();
    }

    private void initIntent() {
        Intent intent = getIntent();
        mRequstToken = intent.getStringExtra("requestToken");
        mQueryType = intent.getByteExtra(QUERY_TYPE, (byte) 0);
    }

    private void initView() {
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Only pull-to-refresh is used; there is no paging.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        mLinearReason = findViewById(R.id.linear_reason);
        mTvReson = findViewById(R.id.tv_reason);
        mTvDate = findViewById(R.id.tv_date);
        mTvStatus = findViewById(R.id.tv_status);

        mEavApprove = findViewById(R.id.eav_approve);
        mEavApprove.setTextColor(ZlActionView.Position.SECOND, getResources().getColor(R.color.sdk_color_001));
        mEavApprove.setBackgroundColor(ZlActionView.Position.SECOND, getResources().getColor(R.color.sdk_color_007));
        mEavApprove.setTextColor(ZlActionView.Position.THIRD, getResources().getColor(R.color.sdk_color_001));
        mEavApprove.setBackgroundColor(ZlActionView.Position.THIRD, getResources().getColor(R.color.sdk_color_014));

        // Query types other than 0, 1 and 2 keep whatever visibility the layout gives.
        switch (mQueryType) {
            case 0:
                mEavApprove.setVisibility(ZlActionView.Position.FIRST, true);
                mEavApprove.setVisibility(ZlActionView.Position.SECOND, false);
                mEavApprove.setVisibility(ZlActionView.Position.THIRD, false);
                break;

            case 1:
                //同意和驳回显示出来
                mEavApprove.setVisibility(ZlActionView.Position.FIRST, false);
                mEavApprove.setVisibility(ZlActionView.Position.SECOND, true);
                mEavApprove.setVisibility(ZlActionView.Position.THIRD, true);
                break;
            case 2:
                mEavApprove.setVisibility(ZlActionView.Position.FIRST, false);
                mEavApprove.setVisibility(ZlActionView.Position.SECOND, false);
                mEavApprove.setVisibility(ZlActionView.Position.THIRD, false);
                break;
        }

        mRecyclerView = findViewById(R.id.recycler_view);
        mFrameContainer = findViewById(R.id.frame_container);
        mProgress = new UiProgress(this, this);
        mProgress.attach(mFrameContainer, mSwipeRefreshLayout);
        mProgress.loading();
    }

    private void initListener() {
        mEavApprove.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initData() {
        // The adapter starts empty; rows come only from updateDataForLogAndFlow.
        mExamineApproveAdapter = new AttendanceApprovalDetailAdapter(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mExamineApproveAdapter);
    }

    /**
     * queryDate is made from mPunchDate by changeDate2String1 in onFirstActionClick; the response
     * goes to the PUNCH_LOG branch, which opens the abnormal apply form.
     */
    private void getDayPunchLogs(String queryDate) {
        GetDayPunchLogsCommand cmd = new GetDayPunchLogsCommand();
        cmd.setEnterpirseId(WorkbenchHelper.getOrgId());
        cmd.setQueryDate(queryDate);
        GetDayPunchLogsRequest request = new GetDayPunchLogsRequest(this, cmd);
        request.setId(PUNCH_LOG);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void loadDataForLogAndFlow() {
        // Without a token, no request is sent.
        if (TextUtils.isEmpty(mRequstToken)) {
            return;
        }
        ListApprovalLogAndFlowOfRequestBySceneCommand cmd = new ListApprovalLogAndFlowOfRequestBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setRequestToken(mRequstToken);
        ListApprovalLogAndFlowOfRequestBySceneRequest request = new ListApprovalLogAndFlowOfRequestBySceneRequest(this, cmd);
        request.setId(LOG_AND_FLOW);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * On success, the AGREEMENT branch resets the screen and reloads it.
     */
    private void approveApprovalRequestByScene() {
        ApproveApprovalRequesBySceneCommand command = new ApproveApprovalRequesBySceneCommand();
        command.setSceneToken(SceneHelper.getToken());
        command.setRequestToken(mRequstToken);
        ApproveApprovalRequestBySceneRequest request = new ApproveApprovalRequestBySceneRequest(mActivity, command);
        request.setId(AGREEMENT);
        request.setRestCallback(this);
        executeRequest(request.call());

    }


    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case PUNCH_LOG:
                // Uses the mPunchDate and mPunchIntervalNo stored by an earlier log-and-flow load,
                // and passes the day's punch logs to the abnormal apply form as JSON.
                PunchLogsDay punchLogsDay = ((TechparkPunchGetDayPunchLogsRestResponse) response).getResponse();
                PunchAbnormalApplyActivity.actionActivityForResult(mActivity, 2002,
                        new Date(mPunchDate), mPunchIntervalNo, GsonHelper.toJson(punchLogsDay));
                break;
            case LOG_AND_FLOW: {
                UiApprovalListApprovalLogAndFlowOfRequestBySceneRestResponse rsp = (UiApprovalListApprovalLogAndFlowOfRequestBySceneRestResponse) response;
                if (rsp != null) {
                    ListApprovalLogAndFlowOfRequestBySceneResponse listApprovalLogAndFlowOfRequestBySceneResponse = rsp.getResponse();
                    if (listApprovalLogAndFlowOfRequestBySceneResponse != null) {
                        String title = listApprovalLogAndFlowOfRequestBySceneResponse.getTitle();

                        if (!TextUtils.isEmpty(title)) {
                            // The title is split into lines: one part fills only the reason; two
                            // parts give reason and date; three or more put the first in reason
                            // and the second and third, joined by a line break, in date. For
                            // "A\nB\nC\nD", the reason is A, the date is B and C on two lines, and
                            // D is dropped.
                            String[] s = title.split("\n");
                            int size = s.length;
                            if (size == 1) {
                                mTvReson.setText(s[0]);
                            } else if (size == 2) {
                                mTvReson.setText(s[0]);
                                mTvDate.setText(s[1]);
                            } else {
                                mTvReson.setText(s[0]);
                                mTvDate.setText(s[1] + "\n" + s[2]);
                            }
                        }
                        mPunchDate = listApprovalLogAndFlowOfRequestBySceneResponse.getPunchDate();
                        mPunchIntervalNo = listApprovalLogAndFlowOfRequestBySceneResponse.getPunchIntervalNo();

                        // Each known type sets its own screen title; an unknown type or a null
                        // type leaves the title unchanged.
                        mType = listApprovalLogAndFlowOfRequestBySceneResponse.getApproveType();
                        if (mType != null) {
                            if (mType.byteValue() == ApprovalType.ABSENCE.getCode()) {
                                setTitle(R.string.punch_asking_for_leaves_table);
                            } else if (mType.byteValue() == ApprovalType.EXCEPTION.getCode()) {
                                setTitle(R.string.punch_abnormal_apply_table);
                            } else if (mType.byteValue() == ApprovalType.OVERTIME.getCode()) {
                                setTitle(R.string.punch_asking_for_overwork_table);
                            }
                        }
                        Byte approvalStatus = listApprovalLogAndFlowOfRequestBySceneResponse.getApprovalStatus();
                        mTvStatus.setText(PunchUtils.getApprovalStatus(approvalStatus));
                        mTvStatus.setVisibility(View.VISIBLE);
                        // Rejected shows the bar only for query type 0, where the first action
                        // resubmits, and shows a red badge. Agreed hides the bar. Any other status
                        // hides the badge and shows the bar only when the query type equals
                        // WAITING_FOR_APPROVE's code.
                        if (approvalStatus.byteValue() == ApprovalStatus.REJECTION.getCode()) {
                            if (mQueryType == (byte) 0) {
                                mEavApprove.setVisibility(View.VISIBLE);
                            } else {
                                mEavApprove.setVisibility(View.GONE);
                            }
                            mTvStatus.setBackgroundColor(mActivity.getResources().getColor(R.color.bg_red));
                            mTvStatus.setVisibility(View.VISIBLE);
                        } else if (approvalStatus.byteValue() == ApprovalStatus.AGREEMENT.getCode()) {
                            mEavApprove.setVisibility(View.GONE);
                            mTvStatus.setBackgroundColor(mActivity.getResources().getColor(R.color.sdk_color_014));
                        } else {
                            mTvStatus.setVisibility(View.GONE);
                            if (mQueryType == ApprovalQueryType.WAITING_FOR_APPROVE.getCode()) {
                                mEavApprove.setVisibility(View.VISIBLE);
                            } else {
                                mEavApprove.setVisibility(View.GONE);
                            }
                        }
                        // The action handlers disable the bar to block repeat taps, so each
                        // successful load enables it again.
                        mEavApprove.setEnabled(true);
                        List<ApprovalLogAndFlowOfRequestDTO> approvalLogAndFlowOfRequestList = listApprovalLogAndFlowOfRequestBySceneResponse.getApprovalLogAndFlowOfRequestList();
                        // Loading success and the end of the refresh spinner happen only when the
                        // response includes a list.
                        if (approvalLogAndFlowOfRequestList != null) {
                            updateDataForLogAndFlow(approvalLogAndFlowOfRequestList);
                            // UI state.
                            mProgress.loadingSuccess();
                            // UI state, hide refreshing state
                            mSwipeRefreshLayout.finishRefresh();
                        }
                    }
                }
            }
            break;
            case AGREEMENT: {
                // After approval, the query type becomes 0 and the bar is hidden before the
                // reload, so the agreed status is redrawn. RESULT_OK tells the caller that the
                // request changed.
                mQueryType = 0;
                ToastManager.showToastShort(mActivity, R.string.approval_agreed);
                /*****刷新页面****/
                mEavApprove.setVisibility(View.GONE);
                onRefresh(mSwipeRefreshLayout);
                setResult(RESULT_OK);
            }
            break;
            default:
                break;
        }
        // Returns false for every request id.
        return false;
    }

    private void updateDataForLogAndFlow(List<ApprovalLogAndFlowOfRequestDTO> approvalLogAndFlowOfRequestList) {
        // Hands the list to the adapter, then redraws all rows.
        mExamineApproveAdapter.setLogAndFlowList(approvalLogAndFlowOfRequestList, true);
        mExamineApproveAdapter.notifyDataSetChanged();

    }


    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Only the log-and-flow and punch-log requests show a toast; every failure, approval
        // included, switches to the error page.
        switch (request.getId()) {
            case LOG_AND_FLOW:
                ToastManager.showToastShort(mActivity, R.string.meeting_appointment_tips0);
                break;
            case PUNCH_LOG:
                ToastManager.showToastShort(mActivity, R.string.meeting_appointment_tips0);
                break;
        }
        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errorDescription, getString(R.string.retry));
        mSwipeRefreshLayout.finishRefresh();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                mProgress.networkblocked();
                mSwipeRefreshLayout.finishRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFirstActionClick(TextView textView) {
        // mType comes from the last load; for example, the exception type does not open a form
        // here but first fetches that day's punch logs, and the form opens when they arrive.
        mEavApprove.setEnabled(false);
        if (mType.byteValue() == ApprovalType.ABSENCE.getCode()) {
            AskingForLeavesActivity.actionActivityForResult(mActivity, 2001);
        } else if (mType.byteValue() == ApprovalType.EXCEPTION.getCode()) {
            String date = DateUtils.changeDate2String1(new Date(mPunchDate));
            getDayPunchLogs(date);
        } else if (mType.byteValue() == ApprovalType.OVERTIME.getCode()) {
            AskingForOverworkActivity.actionActivityForResult(mActivity, 2004);
        }

    }

    @Override
    public void onSecondActionClick(TextView textView) {
        // The enabled check stops a second tap from opening another reject screen before the next
        // load enables the bar again.
        if (mEavApprove.isEnabled()) {
            mEavApprove.setEnabled(false);
            Bundle args = new Bundle();
            args.putString("requestToken", mRequstToken);
            // The reject screen gets the request token, and its OK result comes back as code 2005.
            FragmentLaunch.launchForResult(mActivity,
                    AttendanceApprovalRejectFragment.class.getName(), args, 2005);
        }
    }

    @Override
    public void onThirdActionClick(TextView textView) {
        // Guarded like the reject action, so a double tap sends only one approval.
        if (mEavApprove.isEnabled()) {
            mEavApprove.setEnabled(false);
            approveApprovalRequestByScene();
        }
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // Both retry paths reload the log and flow the same way as a pull-to-refresh.
        onRefresh(mSwipeRefreshLayout);
    }

    @Override
    public void todoAfterNetworkBlocked() {
        onRefresh(mSwipeRefreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadDataForLogAndFlow();
    }
}
