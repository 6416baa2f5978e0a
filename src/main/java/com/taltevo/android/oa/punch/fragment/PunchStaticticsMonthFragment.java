/*
 * Loads a department's monthly punch statistics and shows them as two five-column grids plus a
 * last-update line. OABaseFragment's lazy hook runs initialize, which reads the arguments, binds
 * views and adapters, sets listeners and sends the first request. Every reload goes through
 * monthlyStatisticsByDepartmentRequest, either with a loading overlay
 * (getMonthlyStatisticsByDepartmentRequest) or from pull-to-refresh (onRefresh). Answers come back
 * through the RestCallback methods, which fill the adapters or switch UiProgress to an error page
 * whose retry callbacks reload. The month picker and the department chooser change mStatisticsDate
 * or departmentId and reload, and the click handlers pass those current values on to the
 * member-list activities.
 */
package com.taltevo.android.oa.punch.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.cache.OrganizationCache;
import com.taltevo.android.contacts.ContactConstants;
import com.taltevo.android.contacts.activity.DepartmentChooseActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.picker.PunchMonthlyPickerView;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.punch.activity.PunchExceptionMemberActivity;
import com.taltevo.android.oa.punch.activity.PunchMemberListActivity;
import com.taltevo.android.oa.punch.activity.PunchStatusMemberActivity;
import com.taltevo.android.oa.punch.adapter.PunchStatisticsApplicationAdapter;
import com.taltevo.android.oa.punch.adapter.PunchStatisticsAttendanceAdapter;
import com.taltevo.android.oa.punch.adapter.holder.PunchStatisticsApplicationHolder;
import com.taltevo.android.oa.punch.adapter.holder.PunchStatisticsAttendanceHolder;
import com.taltevo.android.oa.punch.rest.MonthlyStatisticsByDepartmentRequest;
import com.taltevo.android.oa.punch.utils.PunchDateUtils;
import com.taltevo.android.oa.salary.utils.SpanUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchMonthlyStatisticsByDepartmentRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchExceptionRequestStatisticsItemDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchMonthlyStatisticsByDepartmentCommand;
import com.taltevo.officeauto.rest.techpark.punch.PunchMonthlyStatisticsByDepartmentResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchStatusStatisticsItemDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.OrganizationDTO;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 月统计
 */
public class PunchStaticticsMonthFragment extends OABaseFragment implements UiProgress.Callback, RestCallback, OnRefreshListener {
    private NestedScrollView mNsvContainer;
    private FrameLayout mFlContainer;
    /**
     * Starts from WorkbenchHelper.getOrgId() and is replaced by the "organizationId" argument when
     * a bundle is present.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * 企业, 园区
     */
    private long mTopDepartmentId;
    /**
     * 部门 id
     */
    private long departmentId = WorkbenchHelper.getOrgId();
    /**
     * Handed to DepartmentChooseActivity. It starts as the top department id as a string and is
     * replaced by OrganizationDTO.getPath() after a successful department switch.
     */
    private String path;
    /**
     * Matched in onActivityResult to recognise the department chooser's result.
     */
    private static final int REQUEST_ORGANIZATION_ID = 102;
    private String departmentName;
    /**
     * Holds the last request sent, so that the next request can cancel it before starting.
     */
    private GsonRequest requestCall;
    private TextView mTvSwitcherDepartment;
    private SmartRefreshLayout mSwipeRefreshLayout;
    /**
     * When false, iniData removes the department switcher's drawable and makes it unclickable, so
     * the department cannot be changed.
     */
    private boolean hasSubDepartments;
    private PunchStatisticsAttendanceAdapter attendanceAdapter;
    private PunchStatisticsApplicationAdapter applicationAdapter;
    /**
     * Both lists are replaced on each successful response. The section header clicks use their
     * first element and do nothing while a list is null or empty.
     */
    private List<PunchStatusStatisticsItemDTO> punchStatusStatisticsList;
    private List<PunchExceptionRequestStatisticsItemDTO> exceptionRequestStatisticsList;
    private TextView mTvSwitcherDate;
    private TextView mTvMemberList;
    private TextView mTvSleepPeople;
    private RecyclerView mRvAttendance;
    private RecyclerView mRvApplication;
    /**
     * Content root of the hosting activity. The month picker view is added here once, so it
     * overlays the whole screen rather than only this fragment.
     */
    private ViewGroup windowView;
    private PunchMonthlyPickerView punchMonthlyPickerView;
    /**
     * Milliseconds inside the selected month. It is set to now in parseArgument, set to the picked
     * time in the picker, and rewritten from the response's month string in updateUI.
     */
    private long mStatisticsDate;
    private UiProgress mProgress;
    private TextView mTvUpdateTime;
    private long mAppId;
    private LinearLayout mllAttendance;
    private LinearLayout mllApplication;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_oa_punch_statistics_month, null);
    }

    /**
     * All setup and the first network call are deferred to this hook rather than done in
     * onCreateView.
     */
    @Override
    protected void lazyFetchData() {
        initialize();
    }

    /**
     * The order is needed. parseArgument sets mStatisticsDate before initView's updateDateUI
     * formats it, and initView creates the adapters that initListener attaches to. iniData's
     * request also needs mProgress, which initView creates.
     */
    private void initialize() {
        parseArgument();
        initView();
        initListener();
        iniData();
    }

    /**
     * A department without sub-departments gets a plain, non-clickable label. Either way, the name
     * from the arguments is shown and the first load starts.
     */
    private void iniData() {
        if (!hasSubDepartments) {
            mTvSwitcherDepartment.setCompoundDrawables(null, null, null, null);
            mTvSwitcherDepartment.setCompoundDrawablePadding(0);
            mTvSwitcherDepartment.setClickable(false);
        }
        updateDepartmentUI();
        getMonthlyStatisticsByDepartmentRequest();
    }

    /**
     * A missing or non-positive "department_id" falls back to the organization. For example,
     * department_id 0 with organizationId 5 makes departmentId 5. Without a bundle, departmentId
     * keeps the WorkbenchHelper default. mTopDepartmentId stays fixed as the chooser's root for
     * the fragment's lifetime.
     */
    private void parseArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            departmentId = bundle.getLong("department_id", 0);// 不存在部门Id则查询企业的统计数据
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            departmentName = bundle.getString("department_name", "");
            hasSubDepartments = bundle.getBoolean("has_subject_departments", false);
            mAppId = bundle.getLong("appId", 0);
            departmentId = departmentId <= 0 ? mOrganizationId : departmentId;
        }
        mTopDepartmentId = departmentId;
        path = String.valueOf(mTopDepartmentId);
        mStatisticsDate = System.currentTimeMillis();
    }

    private void initView() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mNsvContainer = (NestedScrollView) findViewById(R.id.nsv_container);
        mTvSwitcherDepartment = (TextView) findViewById(R.id.tv_oa_punch_statistics_switcher_department);
        mTvSwitcherDate = (TextView) findViewById(R.id.tv_oa_punch_statistics_switcher_date);
        mTvMemberList = (TextView) findViewById(R.id.oa_punch_statistics_member_list);
        mTvSleepPeople = (TextView) findViewById(R.id.tv_oa_punch_statistics_data_sleep_people);
        mRvAttendance = (RecyclerView) findViewById(R.id.rv_oa_punch_statistics_data_attendance);
        mRvApplication = (RecyclerView) findViewById(R.id.rv_oa_punch_statistics_data_application);
        mTvUpdateTime = (TextView) findViewById(R.id.tv_oa_punch_statistics_update_time);
        mSwipeRefreshLayout.setEnableLoadMore(false);
        mTvSleepPeople.setVisibility(View.GONE);

        // The picker is attached to the activity's content view, not to this fragment's layout.
        windowView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mProgress = new UiProgress(getContext(), this);
        // UiProgress is bound to the frame and the scroll view, and its loading, error and success
        // calls drive what the fragment shows.
        mProgress.attach(mFlContainer, mNsvContainer);
        mllAttendance = (LinearLayout) findViewById(R.id.ll_oa_punch_statistics_data_attendance);
        mllApplication = (LinearLayout) findViewById(R.id.ll_oa_punch_statistics_data_application);
        initAdapter();
        updateDateUI();
    }

    private void initAdapter() {
        // Nested scrolling is turned off so that both grids scroll with the outer NestedScrollView
        // instead of on their own.
        mRvAttendance.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mRvApplication.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mRvAttendance.setNestedScrollingEnabled(false);
        mRvApplication.setNestedScrollingEnabled(false);
        attendanceAdapter = new PunchStatisticsAttendanceAdapter();
        applicationAdapter = new PunchStatisticsApplicationAdapter();
        mRvAttendance.setAdapter(attendanceAdapter);
        mRvApplication.setAdapter(applicationAdapter);
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Each item click opens a member list for the tapped item's type, the current department
        // and the selected month. The month uses the same getYearMonthByTime1 format that the
        // request sends.
        attendanceAdapter.setOnItemClickListener(new PunchStatisticsAttendanceHolder.OnItemClickListener() {
            @Override
            public void onItemClick(PunchStatusStatisticsItemDTO item) {
                // 成员列表
                PunchStatusMemberActivity.actionActivity(getContext(), mOrganizationId, departmentId, departmentName, DateUtils.getYearMonthByTime1(mStatisticsDate), item.getItemType(), mAppId);
            }
        });
        applicationAdapter.setOnItemClickListener(new PunchStatisticsApplicationHolder.OnItemClickListener() {
            @Override
            public void onItemClick(PunchExceptionRequestStatisticsItemDTO bean) {
                // 成员列表
                PunchExceptionMemberActivity.actionActivity(getContext(), mOrganizationId, departmentId, departmentName, DateUtils.getYearMonthByTime1(mStatisticsDate), bean.getItemType(), mAppId);
            }
        });
        mTvSwitcherDate.setOnClickListener(mildClickListener);
        mTvSwitcherDepartment.setOnClickListener(mildClickListener);
        mTvMemberList.setOnClickListener(mildClickListener);
        mllAttendance.setOnClickListener(mildClickListener);
        mllApplication.setOnClickListener(mildClickListener);
    }

    /**
     * Routes clicks by view id. Each branch reads departmentId, departmentName and mStatisticsDate
     * at click time, so it reflects the latest switch.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_oa_punch_statistics_switcher_date) {
                // 切换日期
                showMonthPicker();
            } else if (v.getId() == R.id.tv_oa_punch_statistics_switcher_department) {
                // 切换部门
                DepartmentChooseActivity.actionActivityForResult(PunchStaticticsMonthFragment.this, path, departmentId, REQUEST_ORGANIZATION_ID, mTopDepartmentId);
            } else if (v.getId() == R.id.oa_punch_statistics_member_list) {
                // 本月成员列表
                PunchMemberListActivity.actionActivity(getContext(), mOrganizationId, departmentId, departmentName, DateUtils.getYearMonthByTime1(mStatisticsDate), mAppId);
            } else if (v.getId() == R.id.ll_oa_punch_statistics_data_attendance) {
                // 考勤
                if (punchStatusStatisticsList == null || punchStatusStatisticsList.isEmpty()) {
                    return;
                }
                // Tapping the attendance header opens the member list for the first statistics
                // item's type.
                PunchStatusStatisticsItemDTO bean = punchStatusStatisticsList.get(0);
                // 成员列表
                PunchStatusMemberActivity.actionActivity(getContext(), mOrganizationId, departmentId, departmentName, DateUtils.getYearMonthByTime1(mStatisticsDate), bean.getItemType(), mAppId);
            } else if (v.getId() == R.id.ll_oa_punch_statistics_data_application) {
                // 申请
                if (exceptionRequestStatisticsList == null || exceptionRequestStatisticsList.isEmpty()) {
                    return;
                }
                // Tapping the application header likewise uses the first exception-request item's
                // type.
                PunchExceptionRequestStatisticsItemDTO bean = exceptionRequestStatisticsList.get(0);
                // 成员列表
                PunchExceptionMemberActivity.actionActivity(getContext(), mOrganizationId, departmentId, departmentName, DateUtils.getYearMonthByTime1(mStatisticsDate), bean.getItemType(), mAppId);
            }
        }
    };

    private void showMonthPicker() {
        // The picker is built and added to windowView only on the first call. Later calls reuse
        // it, so its time limits keep the end time from that first call.
        if (punchMonthlyPickerView == null) {
            Calendar calendar = Calendar.getInstance();
            // The earliest selectable time is a fixed calendar point, and the latest is the moment
            // the picker was created.
            calendar.set(2018, 7, 1);
            long startTime = calendar.getTimeInMillis();
            long endTime  = System.currentTimeMillis();
            punchMonthlyPickerView = new PunchMonthlyPickerView(getContext());
            punchMonthlyPickerView.setTimeLimit(startTime, endTime);
            punchMonthlyPickerView.setOnPositiveClickListener(timeMillis -> {
                // Picking a time in the same year and month as the current selection does nothing,
                // so no redundant request is sent.
                if (PunchDateUtils.isSimpleYearMonth(mStatisticsDate, timeMillis)) {
                    return;
                }
                mStatisticsDate = timeMillis;
                updateDateUI();
                getMonthlyStatisticsByDepartmentRequest();
            });
            windowView.addView(punchMonthlyPickerView.getView());
        }
        // The selection is reset to the current month on every show, because the picker is reused.
        punchMonthlyPickerView.setSeletedTime(mStatisticsDate);
        punchMonthlyPickerView.show();
    }

    /**
     * 重新绘制制定日期的界面
     */
    private void getMonthlyStatisticsByDepartmentRequest() {
        // Pull-to-refresh stays disabled until loadingSuccess turns it back on. error and
        // networkblocked leave it disabled, so only the retry button restarts loading.
        mProgress.loading();
        mSwipeRefreshLayout.setEnabled(false);
        monthlyStatisticsByDepartmentRequest();
    }

    /**
     * Shared by both reload paths. onRefresh calls this directly, so a pull refresh shows no
     * loading overlay.
     */
    private void monthlyStatisticsByDepartmentRequest() {
        PunchMonthlyStatisticsByDepartmentCommand cmd = new PunchMonthlyStatisticsByDepartmentCommand();
        cmd.setDepartmentId(departmentId);
        cmd.setOrganizationId(mOrganizationId);
        cmd.setStatisticsMonth(DateUtils.getYearMonthByTime1(mStatisticsDate));
        // Any earlier request is cancelled first, so only the newest department/month query stays
        // outstanding.
        if (requestCall != null) {
            executeCancel(requestCall);
        }
        MonthlyStatisticsByDepartmentRequest request = new MonthlyStatisticsByDepartmentRequest(getContext(), cmd);
        request.setRestCallback(this);
        requestCall = request.call();
        executeRequest(requestCall);
    }

    /**
     * Ends a pull refresh if one is running, re-enables it and shows the content.
     */
    private void loadingSuccess() {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.finishRefresh();
        mProgress.loadingSuccess();
    }

    private void error(String description) {
        mTvUpdateTime.setText("");
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.finishRefresh();
        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, description, getString(R.string.retry));
    }

    private void networkblocked() {
        mTvUpdateTime.setText("");
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.finishRefresh();
        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.network_abnormal), getString(R.string.retry));
    }

    /**
     * All three retry callbacks rerun the full loading path with the overlay.
     */
    @Override
    public void todoAfterEmpty() {
        getMonthlyStatisticsByDepartmentRequest();
    }

    @Override
    public void todoAfterError() {
        getMonthlyStatisticsByDepartmentRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        getMonthlyStatisticsByDepartmentRequest();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only this response type is handled. Any other type is still reported as consumed by
        // returning true.
        if (response instanceof TechparkPunchMonthlyStatisticsByDepartmentRestResponse) {
            PunchMonthlyStatisticsByDepartmentResponse data = ((TechparkPunchMonthlyStatisticsByDepartmentRestResponse) response).getResponse();
            if (data != null) {
                String statisticsMonth = data.getStatisticsMonth();
                String yearMonth = DateUtils.getYearMonthByTime1(mStatisticsDate);
                // 校验返回的月份与当前选中的月份是否一致，不一致则重新请求
                if (!TextUtils.isEmpty(statisticsMonth) && statisticsMonth.equalsIgnoreCase(yearMonth)) {
                    updateUI(data);
                    loadingSuccess();
                } else {
                    getMonthlyStatisticsByDepartmentRequest();
                }
            } else {
                // A response without a body is shown as the network-blocked page.
                networkblocked();
            }
        }
        return true;
    }

    /**
     * 刷新界面
     *
     */
    private void updateUI(PunchMonthlyStatisticsByDepartmentResponse data) {
        if (data == null) {
            return;
        }
        String statisticsMonth = TextUtils.isEmpty(data.getStatisticsMonth()) ? "" : data.getStatisticsMonth();
        punchStatusStatisticsList = data.getPunchStatusStatisticsList();
        exceptionRequestStatisticsList = data.getExceptionRequestStatisticsList();
        // Falls back to the device's current time when the server sends no last-update time.
        long systemTimeInMillis = data.getLastUpdateTime() == null ? System.currentTimeMillis() : data.getLastUpdateTime().longValue();
        // Normalises the selection to the time getTimeByYearMonthStr returns for the answered
        // month. The date label is not refreshed here and keeps the text set when the month was
        // chosen.
        mStatisticsDate = DateUtils.getTimeByYearMonthStr(statisticsMonth);
        attendanceAdapter.setDatas(punchStatusStatisticsList);
        applicationAdapter.setDatas(exceptionRequestStatisticsList);
        // 更新时间
        String time = DateUtils.changeDate2String3(new Date(systemTimeInMillis));
        // Builds two-colour text: the tip string in one colour, followed by the formatted update
        // time in another.
        SpanUtils spanUtils = new SpanUtils()
                .append(getString(R.string.oa_punch_monthly_data_update_tip))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_106))
                .append(time)
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_020));
        mTvUpdateTime.setText(spanUtils.create());
    }

    /**
     * 刷新日期
     */
    private void updateDateUI() {
        // Called at setup and after each month change in the picker.
        String dateStr = DateUtils.changeDateStringCN1(mStatisticsDate);
        mTvSwitcherDate.setText(dateStr);
    }

    @Override
    public boolean onRestError(RestRequestBase request, int i, String description) {
        // If a pull refresh fails, the current content stays and only the refresh ends. Otherwise
        // the error page replaces the content. The description is toasted in both cases.
        if (mSwipeRefreshLayout.getState() == RefreshState.Refreshing) {
            loadingSuccess();
        } else {
            error(description);
        }
        ToastManager.show(getContext(), description);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState state) {
        switch (state) {
            // A QUIT state is treated like a network failure, except during a pull refresh, where
            // the existing content is kept.
            case QUIT:
                if (mSwipeRefreshLayout.getState() == RefreshState.Refreshing) {
                    loadingSuccess();
                } else {
                    networkblocked();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ORGANIZATION_ID:
                // Only an OK result that carries data and a positive id switches the department.
                // Cancelling or getting id 0 leaves everything unchanged.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    long orgId = data.getLongExtra(ContactConstants.KEY_ORGANIZATION_ID, 0);
                    if (orgId > 0) {
                        // 切换部门
                        parseDepartment(orgId);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    /**
     * Resolves the chosen id through OrganizationCache. An id not found there, or equal to the
     * current departmentId, causes no reload. Otherwise the id, name and path are replaced and the
     * data reloads. mTopDepartmentId is left unchanged, so the chooser stays rooted at the
     * starting department.
     */
    private void parseDepartment(long orgId) {
        if (orgId > 0) {
            //切换其他部门
            OrganizationDTO organizationDTO = OrganizationCache.query(getContext(), orgId);// 部门Id
            if (organizationDTO != null) {
                // 判断所选部门是否与当前部门相同
                if (departmentId != organizationDTO.getId()) {
                    departmentId = organizationDTO.getId();
                    departmentName = organizationDTO.getName();
                    path = organizationDTO.getPath();
                    updateDepartmentUI();
                    getMonthlyStatisticsByDepartmentRequest();
                }
            }
        }
    }

    private void updateDepartmentUI() {
        mTvSwitcherDepartment.setText(departmentName);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Refresh is disabled until the answer arrives. loadingSuccess turns it back on, and an
        // error keeps it off until a retry succeeds.
        mSwipeRefreshLayout.setEnabled(false);
        monthlyStatisticsByDepartmentRequest();
    }


}
