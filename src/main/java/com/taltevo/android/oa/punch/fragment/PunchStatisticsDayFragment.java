/*
 * Shows one department's attendance statistics for a single day and lets the user change the day,
 * the department or drill into member lists. Loading starts in lazyFetchData, which reads the
 * arguments, builds the views, wires listeners and then sends the first request. Every way of
 * reloading (date picker, department chooser result, pull to refresh, UiProgress retry) funnels
 * into dailyStatisticsByDepartmentRequest, which cancels any pending call first. The response is
 * accepted only when its date equals mStatisticsDate; then updateUI fills the percentage view,
 * rest count and both grids. The fields departmentId, departmentName, mStatisticsDate and mAppId
 * are shared by the request and by every activity launched from this screen.
 */
package com.taltevo.android.oa.punch.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.cache.OrganizationCache;
import com.taltevo.android.contacts.ContactConstants;
import com.taltevo.android.contacts.activity.DepartmentChooseActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.picker.OADate1PickerView;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.punch.activity.PunchExceptionMemberActivity;
import com.taltevo.android.oa.punch.activity.PunchMemberListActivity;
import com.taltevo.android.oa.punch.activity.PunchStatusMemberActivity;
import com.taltevo.android.oa.punch.adapter.PunchStatisticsApplicationAdapter;
import com.taltevo.android.oa.punch.adapter.PunchStatisticsAttendanceAdapter;
import com.taltevo.android.oa.punch.adapter.holder.PunchStatisticsApplicationHolder;
import com.taltevo.android.oa.punch.adapter.holder.PunchStatisticsAttendanceHolder;
import com.taltevo.android.oa.punch.rest.DailyStatisticsByDepartmentRequest;
import com.taltevo.android.oa.punch.utils.PunchDateUtils;
import com.taltevo.android.oa.punch.view.OAPunchPercentageView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchDailyStatisticsByDepartmentRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchDailyStatisticsByDepartmentCommand;
import com.taltevo.officeauto.rest.techpark.punch.PunchDailyStatisticsByDepartmentResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchExceptionRequestStatisticsItemDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchStatusStatisticsItemDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.OrganizationDTO;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Calendar;
import java.util.List;

/**
 * 打卡按日统计的fragment
 */
public class PunchStatisticsDayFragment extends OABaseFragment implements UiProgress.Callback, RestCallback, OnRefreshListener {

    /**
     * Request code for DepartmentChooseActivity; onActivityResult handles only this code itself
     * and passes any other to the superclass.
     */
    private static final int REQUEST_ORGANIZATION_ID = 102;
    private ViewGroup windowView;
    private FrameLayout mFlContainer;
    private NestedScrollView mNsvContainer;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private TextView mTvSwitcherDepartment;
    private TextView mTvSwitcherDate;
    private TextView mTvMemberList;
    private TextView mTvSleepPeople;
    private LinearLayout mllPercentageContainer;
    private RecyclerView mRvAttendance;
    private RecyclerView mRvApplication;
    private LinearLayout mllAttendance;
    private LinearLayout mllApplication;

    private PunchStatisticsAttendanceAdapter attendanceAdapter;
    private PunchStatisticsApplicationAdapter applicationAdapter;

    private OAPunchPercentageView progressView;//百分比的ui

    private OADate1PickerView pickerView;


    /**
     * Starts as WorkbenchHelper.getOrgId() and may be replaced by the "organizationId" argument;
     * it is sent with every request and launch.
     */
    private long mOrganizationId;//公司id
    /**
     * Set once in parseArgument to the starting department and never changed afterwards, so the
     * chooser always gets the same top department even after switching.
     */
    private long mTopDepartmentId;//顶级部门id
    /**
     * Department being queried; parseDepartment replaces it, and it falls back to mOrganizationId
     * when no positive id is given.
     */
    private long departmentId;//需要查询的部门id
    private boolean hasSubDepartments;//departmentId 是否有子部门
    /**
     * Path handed to the department chooser; it starts as "/" plus the id and later takes the path
     * from OrganizationCache.
     */
    private String path;
    private String departmentName;
    /**
     * Day being shown, in epoch milliseconds; it starts at the current time and is compared with
     * the date echoed by the server.
     */
    private long mStatisticsDate;

    /**
     * Filled by updateUI; the attendance header click opens the item type of its first element, so
     * it stays null until a response arrives.
     */
    private List<PunchStatusStatisticsItemDTO> punchStatusStatisticsList;//考勤统计
    private List<PunchExceptionRequestStatisticsItemDTO> exceptionRequestStatisticsList;//申请管理统计


    private long mAppId;

    /**
     * Kept so that a new request can cancel the one still in flight and a late response cannot
     * land on top of it.
     */
    private GsonRequest requestCall;//部门打卡统计的请求


    private UiProgress mProgress;


    /**
     * Defaults that parseArgument overrides whenever arguments are present.
     */
    public PunchStatisticsDayFragment() {
        this.departmentId = WorkbenchHelper.getOrgId();
        this.mOrganizationId = WorkbenchHelper.getOrgId();
    }

    /**
     * One listener dispatches by view id for the date switcher, the department switcher, the
     * member list and both section headers.
     */
    private MildClickListener mildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            //切换时间
            if (v.getId() == R.id.tv_oa_punch_statistics_switcher_date) {
                showDayPickerView();
            } else if (v.getId() == R.id.tv_oa_punch_statistics_switcher_department) {
                //切换部门
                DepartmentChooseActivity.actionActivityForResult(PunchStatisticsDayFragment.this, path, departmentId, REQUEST_ORGANIZATION_ID, mTopDepartmentId);
            } else if (v.getId() == R.id.oa_punch_statistics_member_list) {
                //查看部门人员列表
                PunchMemberListActivity.actionActivity(getContext(), mOrganizationId, departmentId, departmentName, mStatisticsDate, mAppId);
            } else if (v.getId() == R.id.ll_oa_punch_statistics_data_attendance) {
                //考勤统计的头部点击跳转，进入第一个状态
                if (punchStatusStatisticsList != null && !punchStatusStatisticsList.isEmpty()) {
                    // The header opens the member list for the first status in the list; an empty
                    // or missing list makes the click do nothing.
                    PunchStatusStatisticsItemDTO dto = punchStatusStatisticsList.get(0);
                    PunchStatusMemberActivity.actionActivity(getContext(), mOrganizationId, departmentId, departmentName, mStatisticsDate, dto.getItemType(), mAppId);
                }
            } else if (v.getId() == R.id.ll_oa_punch_statistics_data_application) {
                //申请统计的头部点击跳转，进入第一个状态
                if (exceptionRequestStatisticsList != null && !exceptionRequestStatisticsList.isEmpty()) {
                    PunchExceptionRequestStatisticsItemDTO dto = exceptionRequestStatisticsList.get(0);
                    PunchExceptionMemberActivity.actionActivity(getContext(), mOrganizationId, departmentId, departmentName, mStatisticsDate, dto.getItemType(), mAppId);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_oa_punch_statistics_day, null);
    }

    @Override
    protected void lazyFetchData() {
        initialize();
    }

    private void initialize() {
        // The order matters: initView needs mStatisticsDate from parseArgument, initListener needs
        // the adapters created in initView, and iniData sends the request with the ids parsed
        // first.
        parseArgument();
        initView();
        initListener();
        iniData();
    }

    private void iniData() {
        // This runs after initListener because setOnClickListener makes a view clickable again;
        // disabling it here keeps a department without sub departments from opening the chooser.
        if (!hasSubDepartments) {
            mTvSwitcherDepartment.setCompoundDrawables(null, null, null, null);
            mTvSwitcherDepartment.setCompoundDrawablePadding(0);
            mTvSwitcherDepartment.setClickable(false);
        }
        updateDepartmentUI();
        getDailyStatisticsByDepartment();
    }

    private void parseArgument() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            departmentId = bundle.getLong("department_id", 0);
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            departmentName = bundle.getString("department_name", "");
            hasSubDepartments = bundle.getBoolean("has_subject_departments", false);
            mAppId = bundle.getLong("appId", 0);
            departmentId = (departmentId > 0) ? departmentId : mOrganizationId;
        }
        // For example, departmentId 42 gives path "/42". Without arguments it uses the constructor
        // default.
        path = "/" + departmentId;
        mTopDepartmentId = departmentId;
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
        mllPercentageContainer = (LinearLayout) findViewById(R.id.ll_percentage_container);
        mRvAttendance = (RecyclerView) findViewById(R.id.rv_oa_punch_statistics_data_attendance);
        mRvApplication = (RecyclerView) findViewById(R.id.rv_oa_punch_statistics_data_application);
        mllAttendance = (LinearLayout) findViewById(R.id.ll_oa_punch_statistics_data_attendance);
        mllApplication = (LinearLayout) findViewById(R.id.ll_oa_punch_statistics_data_application);

        // Root content view of the activity; the date picker's view is added here so it overlays
        // the whole screen.
        windowView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);

        // Only pull-down refresh is used; there is no paging.
        mSwipeRefreshLayout.setEnableLoadMore(false);


        initPercentageView();

        mProgress = new UiProgress(getContext(), this);
        // From here on mProgress controls whether the scroll content or a loading or error page is
        // visible.
        mProgress.attach(mFlContainer, mNsvContainer);

        //recycleview 的adapter
        initAdapter();

        updateDateUI();

    }

    private void updateDateUI() {
        // Rebuilt from mStatisticsDate each time the date changes.
        String time = DateUtils.changeDateStringCN(mStatisticsDate);
        mTvSwitcherDate.setText(time);
    }

    //百分比的ui
    private void initPercentageView() {
        progressView = new OAPunchPercentageView(getContext());
        mllPercentageContainer.addView(progressView.getView());
    }

    //recycleview 的adapter
    private void initAdapter() {
        // Both grids use five columns, and with nested scrolling off they scroll together with the
        // enclosing NestedScrollView instead of on their own.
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

        attendanceAdapter.setOnItemClickListener(new PunchStatisticsAttendanceHolder.OnItemClickListener() {
            @Override
            public void onItemClick(PunchStatusStatisticsItemDTO dto) {
                // A tapped status cell opens the members for that item type on the current
                // department and date.
                PunchStatusMemberActivity.actionActivity(getContext(), mOrganizationId, departmentId, departmentName, mStatisticsDate, dto.getItemType(), mAppId);
            }
        });
        applicationAdapter.setOnItemClickListener(new PunchStatisticsApplicationHolder.OnItemClickListener() {
            @Override
            public void onItemClick(PunchExceptionRequestStatisticsItemDTO dto) {
                PunchExceptionMemberActivity.actionActivity(getContext(), mOrganizationId, departmentId, departmentName, mStatisticsDate, dto.getItemType(), mAppId);
            }
        });
        mTvSwitcherDate.setOnClickListener(mildClickListener);
        mTvSwitcherDepartment.setOnClickListener(mildClickListener);
        mTvMemberList.setOnClickListener(mildClickListener);
        mllApplication.setOnClickListener(mildClickListener);
        mllAttendance.setOnClickListener(mildClickListener);
    }


    //显示时间弹窗
    private void showDayPickerView() {
        // The picker is built and attached to windowView only once; later calls just reset its
        // selection and show it, so its upper limit stays at the time of first creation.
        if (pickerView == null) {
            Calendar max = Calendar.getInstance();
            max.set(2018, 7, 1);
            // The lower bound is a fixed calendar day, and the upper bound is the time at
            // creation.
            long minTime = max.getTimeInMillis();
            long maxTime = System.currentTimeMillis();
            pickerView = new OADate1PickerView(getContext());
            pickerView.setTimeLimit(minTime, maxTime);
            pickerView.setOnPositiveClickListener((year, month, day) -> {
                long selectTime = pickerView.getTimeMillis();
                // If PunchDateUtils.isSimpleDate returns true for the current and the picked time,
                // nothing is reloaded.
                if (PunchDateUtils.isSimpleDate(mStatisticsDate, selectTime)) {
                    return;
                }
                mStatisticsDate = selectTime;// 更新显示的时间信息

                updateDateUI();
                getDailyStatisticsByDepartment();

            });
            windowView.addView(pickerView.getView());
        }
        pickerView.setSeletedTime(mStatisticsDate);
        pickerView.show();
    }


    //统计请求
    private void getDailyStatisticsByDepartment() {
        // Pull to refresh stays off while the full loading page is shown, and only loadingSuccess
        // turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        mProgress.loading();

        dailyStatisticsByDepartmentRequest();
    }

    //统计请求方法
    private void dailyStatisticsByDepartmentRequest() {
        // The command always carries the current department, organization and date fields, so
        // changing one of them and calling this sends the new values.
        PunchDailyStatisticsByDepartmentCommand cmd = new PunchDailyStatisticsByDepartmentCommand();
        cmd.setDepartmentId(departmentId);
        cmd.setOrganizationId(mOrganizationId);
        cmd.setStatisticsDate(mStatisticsDate);

        // The previous call is cancelled before requestCall is replaced, so only the newest
        // request can complete.
        if (requestCall != null) {
            executeCancel(requestCall);
        }
        DailyStatisticsByDepartmentRequest request = new DailyStatisticsByDepartmentRequest(getContext(), cmd);
        request.setRestCallback(this);
        requestCall = request.call();
        executeRequest(requestCall);
    }


    /**
     * All three retry paths from the UiProgress error pages reload with the loading page.
     */
    @Override
    public void todoAfterEmpty() {
        getDailyStatisticsByDepartment();
    }

    @Override
    public void todoAfterError() {
        getDailyStatisticsByDepartment();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        getDailyStatisticsByDepartment();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A response is shown only if its date equals mStatisticsDate; otherwise the request is
        // sent again with the current date. For example, if the user picks a new day while the old
        // day's request is running, the old reply fails the check and a new one is issued. A null
        // date also triggers a resend, and a null body shows the network error page.
        if (response instanceof TechparkPunchDailyStatisticsByDepartmentRestResponse) {
            PunchDailyStatisticsByDepartmentResponse response1 = ((TechparkPunchDailyStatisticsByDepartmentRestResponse) response).getResponse();
            if (response1 != null) {
                Long statisticsDate = response1.getStatisticsDate();
                if (statisticsDate != null && statisticsDate.equals(mStatisticsDate)) {
                    updateUI(response1);
                    loadingSuccess();
                } else {
                    dailyStatisticsByDepartmentRequest();
                }

            } else {
                this.networkblocked();
            }
        }


        // Responses of other types are ignored but still reported as handled.
        return true;
    }

    private void loadingSuccess() {
        // The only place that turns pull to refresh back on after loading or refreshing.
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.finishRefresh();
        mProgress.loadingSuccess();
    }

    private void error(String erromsg) {
        // Refresh is disabled so the UiProgress retry button is the way back.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.finishRefresh();
        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, erromsg, getString(R.string.retry));
    }

    private void networkblocked() {
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.finishRefresh();
        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.network_abnormal), getString(R.string.retry));
    }

    private void updateUI(PunchDailyStatisticsByDepartmentResponse response) {
        if (response == null) {
            return;
        }
        // Falls back to the current date when the server sends none; coming from onRestComplete
        // the two are already equal.
        long selectDate = response.getStatisticsDate() == null ? mStatisticsDate : response.getStatisticsDate();
        PunchStatusStatisticsItemDTO restDTO = response.getRestMemberCount();
        PunchStatusStatisticsItemDTO mustDTO = response.getShouldArrivedMemberCount();
        PunchStatusStatisticsItemDTO berthDTO = response.getArrivedMemberCount();

        // Missing counts become 0, so a day with no data shows 0 of 0 and a rate of 0 instead of
        // failing.
        Integer berthNum = berthDTO.getNum() == null ? 0 : berthDTO.getNum();
        int mustNum = mustDTO.getNum() == null ? 0 : mustDTO.getNum();
        punchStatusStatisticsList = response.getPunchStatusStatisticsList();
        exceptionRequestStatisticsList = response.getExceptionRequestStatisticsList();
        int berthRate = response.getRateOfAttendance() == null ? 0 : response.getRateOfAttendance();

        mStatisticsDate = selectDate;


        //显示顶部百分比
        progressView.showView(berthNum, mustNum, berthRate);


        //显示休息人数
        int restPeopleNum = restDTO.getNum() == null ? 0 : restDTO.getNum();
        String restName = restDTO.getItemName();

        // The rest line combines the count and the item name sent by the server, for example a
        // count of 3 with that name.
        String content = getString(R.string.oa_punch_people_num_format, restPeopleNum, restName);
        mTvSleepPeople.setText(content);

        // The adapters receive the same lists that the header clicks read, so both stay consistent
        // with the last accepted response.
        attendanceAdapter.setDatas(punchStatusStatisticsList);
        applicationAdapter.setDatas(exceptionRequestStatisticsList);
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errno, String strErrorBase) {
        // During a pull refresh an error keeps the current content and just ends the refresh;
        // otherwise it replaces the content with the error page. The message is shown as a toast
        // in both cases.
        if (mSwipeRefreshLayout.getState() == RefreshState.Refreshing) {
            loadingSuccess();
        } else {
            error(strErrorBase);
        }
        ToastManager.show(getContext(), strErrorBase);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {

            case QUIT:
                // A QUIT state follows the same split as onRestError but shows the network page,
                // and any other state is ignored.
                if (mSwipeRefreshLayout.getState() == RefreshState.Refreshing) {
                    loadingSuccess();
                } else {
                    this.networkblocked();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ORGANIZATION_ID) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                // Only a positive id from a successful result is used; a cancelled chooser leaves
                // everything unchanged.
                long newPostsId = data.getLongExtra(ContactConstants.KEY_ORGANIZATION_ID, 0);
                if (newPostsId > 0) {
                    parseDepartment(newPostsId);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //设置部门的新id
    private void parseDepartment(long id) {
        if (id > 0) {
            // The id is resolved through OrganizationCache; an unknown id or the department
            // already shown causes no reload.
            OrganizationDTO dto = OrganizationCache.query(getContext(), id);
            if (dto == null) {
                return;
            }
            if (departmentId == dto.getId())
                return;

            departmentId = dto.getId();
            departmentName = dto.getName();
            // The chooser's next launch starts from the newly selected department's path.
            path = dto.getPath();
            updateDepartmentUI();

            getDailyStatisticsByDepartment();
        }
    }


    //切换部门 UI
    private void updateDepartmentUI() {
        mTvSwitcherDepartment.setText(departmentName);
    }

    // 刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Unlike getDailyStatisticsByDepartment this does not show the loading page, so the old
        // numbers stay visible until the reply or an error arrives.
        mSwipeRefreshLayout.setEnabled(false);
        dailyStatisticsByDepartmentRequest();
    }


}
