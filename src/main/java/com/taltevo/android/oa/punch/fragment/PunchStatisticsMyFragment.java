/*
 * Loads and shows one member's monthly attendance statistics for an organization: a work-day and
 * rest-day summary, the last update time, and two expandable group lists (punch status items and
 * exception request items) whose detail rows are fetched only when a group is first opened. The
 * path is lazyFetchData, then initialize, then the summary request; onRestComplete dispatches on
 * the response type, and updateUI rebuilds both group lists from the summary. A group click either
 * starts a detail request or toggles rows; a detail response fills the group's sub-list and calls
 * the same click handler again to expand it. mCalendar and statisticsMonth carry the selected
 * month across all requests, and the month picker, pull-to-refresh and the progress retry
 * callbacks all re-run the summary request.
 */
package com.taltevo.android.oa.punch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.picker.PunchMonthlyPickerView;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.punch.activity.PunchRecordActivity;
import com.taltevo.android.oa.punch.adapter.ApplicationAbnormalAdapter;
import com.taltevo.android.oa.punch.adapter.PunchAbnormalAdapter;
import com.taltevo.android.oa.punch.adapter.SecondaryListAdapter.DataTree;
import com.taltevo.android.oa.punch.adapter.holder.ApplicationAbnormalGroupHolder;
import com.taltevo.android.oa.punch.adapter.holder.ApplicationAbnormalSubItemHolder;
import com.taltevo.android.oa.punch.adapter.holder.PunchAbnormalGroupHolder;
import com.taltevo.android.oa.punch.adapter.holder.PunchAbnormalSubItemHolder;
import com.taltevo.android.oa.punch.rest.ListItemDetailsOfAPunchExceptionRequest;
import com.taltevo.android.oa.punch.rest.ListItemDetailsOfAPunchStatusRequest;
import com.taltevo.android.oa.punch.rest.MonthlyStatisticsByMemberRequest;
import com.taltevo.android.oa.salary.utils.SpanUtils;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.workflow.independent.CaseInfoViewMapping;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListItemDetailsOfAPunchExceptionRequestRestResponse;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListItemDetailsOfAPunchStatusRestResponse;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchMonthlyStatisticsByMemberRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchExceptionRequestItemDetailCommand;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchExceptionRequestItemDetailResponse;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchStatusItemDetailCommand;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchStatusItemDetailResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchExceptionRequestItemDetailDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchExceptionRequestStatisticsItemDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchMonthlyStatisticsByMemberCommand;
import com.taltevo.officeauto.rest.techpark.punch.PunchMonthlyStatisticsByMemberResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchStatusItemDetailDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchStatusStatisticsItemDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowUserType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Acts as the REST callback for all three request kinds, the retry target of UiProgress, the
 * group-click listener for both adapters and the pull-to-refresh listener, so every network result
 * and user action comes back through this one object.
 */
public class PunchStatisticsMyFragment extends OABaseFragment implements RestCallback,
        UiProgress.Callback, PunchAbnormalAdapter.onPunchAbnormalGroupItemClickListener,
        ApplicationAbnormalAdapter.onApplicationAbnormalGroupItemClickListener, OnRefreshListener {

    /**
     * Request ids set on each request and read back in onRestError and onRestStateChanged to
     * decide which part of the UI a failure resets; the three values must stay distinct.
     */
    private static final int MONTHLY_STATISTICS_BY_MEMBER = 0;
    private static final int LIST_ITEM_DETAIL_OF_APUNCH_STATUS = 1;
    private static final int LSIT_ITEM_DETAILS_OF_PUNCH_EXCEPTION = 2;

    /**
     * Starts as the workbench organization and is replaced by the "organizationId" argument when
     * one is given; every request built here sends this value.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private FrameLayout mFlContainer;
    private SmartRefreshLayout mSrlContainer;
    private NestedScrollView mNsvContainer;
    private TextView mTvDate, mTvPunchSumStatic, mTvUpdateTime;
    private LinearLayout mllDate;
    private ImageView mIvPunchNotAbnoremal, mIvApplicationNotAbnoremal;
    private RecyclerView mRvPunchAbnoremal, mRvApplicationAbnoremal;

    private UiProgress mProgress;

    /**
     * Holds the selected month; its time feeds both the displayed month text and the
     * statisticsMonth string sent to the server.
     */
    private Calendar mCalendar;
    private PunchMonthlyPickerView punchMonthlyPickerView;
    /**
     * Activity content view that hosts the month picker's view, added once when the picker is
     * first built.
     */
    private ViewGroup windowView;

    /**
     * Last summary request, kept so a new summary request can cancel the one still in flight.
     */
    private GsonRequest requestCall;
    /**
     * Last detail requests for each list, kept so a new summary or a click on another group can
     * cancel them before their responses land on stale groups.
     */
    private GsonRequest aPunchStatusGsonRequest;
    private GsonRequest aPunchExceptionGsonRequest;
    private PunchAbnormalAdapter mPunchAbnormalAdapter;
    private ApplicationAbnormalAdapter mApplicationAbnormalAdapter;

    /**
     * Month string sent with the latest summary request; the detail requests reuse it so their
     * rows match the displayed summary, and the summary response is checked against it.
     */
    private String statisticsMonth;// 查询月份

    /**
     * Group-to-detail trees backing each adapter; a tree whose sub-items are null has not had its
     * details fetched yet.
     */
    private List<DataTree<PunchStatusStatisticsItemDTO, PunchStatusItemDetailDTO>> punchStaticDts;
    private List<DataTree<PunchExceptionRequestStatisticsItemDTO, PunchExceptionRequestItemDetailDTO>> applicationStaticDts;

    /**
     * Holder of the group whose detail request is pending or was last started; null means any
     * arriving detail response is dropped.
     */
    private PunchAbnormalGroupHolder abnormalGroupHolder;
    private ApplicationAbnormalGroupHolder applicationGroupHolder;
    /**
     * Position of that group in its tree list, used to find the tree when the detail response
     * arrives.
     */
    private int abnormalGroupItemIndex;
    private int applicationGroupItemIndex;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from a container are not applied to the root.
        View rootView = inflater.inflate(R.layout.fragment_punch_statistics_my, null);
        return rootView;
    }

    @Override
    protected void lazyFetchData() {
        // Setup runs on the base fragment's lazy fetch rather than in onCreateView, so views are
        // looked up only when data is first needed.
        initialize();
    }

    /**
     * Order matters: arguments set the organization id before any request, and initView creates
     * the adapters that initListener then registers on.
     */
    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mOrganizationId = arguments.getLong("organizationId", mOrganizationId);
        }
    }

    private void initView() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mSrlContainer = (SmartRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        mNsvContainer = (NestedScrollView) findViewById(R.id.nsv_container);
        mTvDate = (TextView) findViewById(R.id.tv_oa_punch_date);
        mTvPunchSumStatic = (TextView) findViewById(R.id.tv_punch_sum_static);
        mllDate = (LinearLayout) findViewById(R.id.ll_oa_punch_date);
        mIvPunchNotAbnoremal = (ImageView) findViewById(R.id.iv_oa_punch_my_static_punch_not_abnoremal);
        mIvApplicationNotAbnoremal = (ImageView) findViewById(R.id.iv_oa_punch_my_static_application_not_abnoremal);
        mRvPunchAbnoremal = (RecyclerView) findViewById(R.id.rv_oa_punch_my_static_punch_abnormal);
        mRvApplicationAbnoremal = (RecyclerView) findViewById(R.id.rv_oa_punch_my_static_application_abnormal);
        mTvUpdateTime = (TextView)findViewById(R.id.tv_oa_punch_statistics_update_time);

        // Pull-to-refresh starts disabled and only becomes enabled after a summary loads, so the
        // user cannot refresh before there is content or while the first load runs.
        mSrlContainer.setEnableLoadMore(false);
        mSrlContainer.setOnRefreshListener(this);
        mSrlContainer.setEnabled(false);

        // Both lists sit inside a NestedScrollView, so their own nested scrolling is turned off
        // and the outer view scrolls the whole page.
        mRvPunchAbnoremal.setNestedScrollingEnabled(false);
        mRvPunchAbnoremal.setLayoutManager(new LinearLayoutManager(getContext()));
        mPunchAbnormalAdapter = new PunchAbnormalAdapter();
        mRvPunchAbnoremal.setAdapter(mPunchAbnormalAdapter);

        mRvApplicationAbnoremal.setNestedScrollingEnabled(false);
        mRvApplicationAbnoremal.setLayoutManager(new LinearLayoutManager(getContext()));
        mApplicationAbnormalAdapter = new ApplicationAbnormalAdapter();
        mRvApplicationAbnoremal.setAdapter(mApplicationAbnormalAdapter);

        // Picker host is the activity's content frame, so the picker overlays the whole screen
        // rather than just this fragment.
        windowView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);

        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mFlContainer, mNsvContainer);

        // Defaults the selection to the current month.
        mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());

        updateDateUI();
    }

    private void updateDateUI() {
        String yearMonthByTime = DateUtils.getYearMonthByTime(mCalendar.getTimeInMillis());
        mTvDate.setText(yearMonthByTime);
    }

    private void initData() {
        monthlyStatisticsByMemberRequest();
    }

    private void initListener() {
        mllDate.setOnClickListener(mildClickListener);

        mPunchAbnormalAdapter.setOnPunchAbnormalGroupItemClickListener(this);
        mPunchAbnormalAdapter.setOnPunchAbnormalSubItemClickListener(new PunchAbnormalAdapter.onPunchAbnormalSubItemClickListener() {
            @Override
            public void onSubItemClick(PunchAbnormalSubItemHolder holder, int groupPosition, int subPosition) {
                DataTree<PunchStatusStatisticsItemDTO, PunchStatusItemDetailDTO> tree = punchStaticDts.get(groupPosition);
                List<PunchStatusItemDetailDTO> subItems = tree.getSubItems();
                PunchStatusItemDetailDTO itemDTO = subItems.get(subPosition);
                // A detail row with no punch date opens the record screen with time 0.
                long attendanceTime = itemDTO.getPunchDate() == null ? 0 :itemDTO.getPunchDate();
                PunchRecordActivity.actionActivity(getContext(), mOrganizationId, attendanceTime);
            }
        });

        mApplicationAbnormalAdapter.setOnApplicationAbnormalGroupItemClickListener(this);
        mApplicationAbnormalAdapter.setOnApplicationAbnormalSubItemClickListener(new ApplicationAbnormalAdapter.onApplicationAbnormalSubItemClickListener() {
            @Override
            public void onSubItemClick(ApplicationAbnormalSubItemHolder holder, int groupPosition, int subPosition) {
                DataTree<PunchExceptionRequestStatisticsItemDTO, PunchExceptionRequestItemDetailDTO> tree = applicationStaticDts.get(groupPosition);
                List<PunchExceptionRequestItemDetailDTO> subItems = tree.getSubItems();
                PunchExceptionRequestItemDetailDTO itemDTO = subItems.get(subPosition);
                // Opens the workflow detail for the tapped exception request as its applier, using
                // the flow case id taken from the row's DTO.
                Long flowCaseId = itemDTO.getFlowCaseId();
                Router.open(new Route.Builder(getActivity())
                        .path("zl://workflow/detail")
                        .withParam("flowCaseId", flowCaseId)
                        .withParam("flowUserType", FlowUserType.APPLIER.getCode())
                        .withParam("moduleId", CaseInfoViewMapping.OA_APPROVAL.getCode())
                        .build());
            }
        });
    }

    /**
     * MildClickListener wraps the date row's click so the month picker opens from onMildClick.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            showMonthPicker();
        }
    };

    private void showMonthPicker() {
        // Picker is built once and reused; the time limits are fixed at that moment, with the end
        // set to the time of first opening.
        if (punchMonthlyPickerView == null) {
            Calendar from = Calendar.getInstance();
            // Calendar months are zero-based here, and the day is pinned to the first so the lower
            // limit starts at the beginning of that month.
            from.set(2018, 7, 1);
            long fromTime = from.getTimeInMillis();

            long endTime = System.currentTimeMillis();
            punchMonthlyPickerView = new PunchMonthlyPickerView(getContext());
            punchMonthlyPickerView.setTimeLimit(fromTime, endTime);
            punchMonthlyPickerView.setOnPositiveClickListener(new PunchMonthlyPickerView.OnPositiveClickListener() {
                @Override
                public void onClick(long timeStamp) {
                    // Year and month are read before the calendar is moved so the new pick can be
                    // compared with the old one.
                    int oCurYear = mCalendar.get(Calendar.YEAR);
                    int oCurMonth = mCalendar.get(Calendar.MONTH);
                    mCalendar.setTimeInMillis(timeStamp);
                    // Pins the day to the middle of the month, so the stored time always names the
                    // picked month whatever day the picker returned.
                    mCalendar.set(Calendar.DAY_OF_MONTH, 15);
                    int nCurYear = mCalendar.get(Calendar.YEAR);
                    int nCurMonth = mCalendar.get(Calendar.MONTH);

                    // Picking the month already shown does nothing; no UI update and no new
                    // request.
                    if (oCurYear == nCurYear && oCurMonth == nCurMonth) {
                        return;
                    }

                    updateDateUI();
                    monthlyStatisticsByMemberRequest();
                }
            });
            windowView.addView(punchMonthlyPickerView.getView());
        }
        // Each time it opens, the picker is preselected to the month currently in mCalendar.
        punchMonthlyPickerView.setSeletedTime(mCalendar.getTimeInMillis());
        punchMonthlyPickerView.show();
    }


    private void monthlyStatisticsByMemberRequest() {
        monthlyStatisticsByMemberRequest(false);
    }

    /**
     * A true flag means a pull-to-refresh run: the full-page loading state is skipped because the
     * refresh header already shows progress.
     */
    private void monthlyStatisticsByMemberRequest(boolean isMockRequest) {
        if (!isMockRequest) {
            mProgress.loading();
        }
        // Refresh is disabled while the summary is loading and re-enabled only by loadingSuccess
        // or by a failure during a refresh.
        mSrlContainer.setEnabled(false);
        // The month string is recomputed from mCalendar on each call and stored, so it always
        // matches the latest request.
        statisticsMonth = DateUtils.getYearMonthByTime1(mCalendar.getTimeInMillis());
        PunchMonthlyStatisticsByMemberCommand cmd = new PunchMonthlyStatisticsByMemberCommand();
        cmd.setOrganizationId(mOrganizationId);
        // If the month string is null or empty the command is sent without a month.
        if (!Utils.isNullString(statisticsMonth))
            cmd.setStatisticsMonth(statisticsMonth);
        // Cancels the previous summary request so only the latest one is in flight.
        if (requestCall != null) {
            executeCancel(requestCall);
        }
        MonthlyStatisticsByMemberRequest request = new MonthlyStatisticsByMemberRequest(getContext(), cmd);
        request.setRestCallback(this);
        request.setId(MONTHLY_STATISTICS_BY_MEMBER);
        requestCall = request.call();
        executeRequest(requestCall);
    }

    /**
     * Fetches the detail rows of one exception request group; the group's item type picks which
     * rows the server returns.
     */
    private void listItemDetailsOfAPunchExceptionRequest(PunchExceptionRequestStatisticsItemDTO groupItem) {
        Byte itemType = groupItem.getItemType();
        ListPunchExceptionRequestItemDetailCommand cmd = new ListPunchExceptionRequestItemDetailCommand();
        cmd.setOrganizationId(mOrganizationId);
        // Uses the month of the last summary, not mCalendar, so details cannot drift from the
        // shown summary.
        cmd.setStatisticsMonth(statisticsMonth);
        cmd.setPunchExceptionRequestStatisticsItemType(itemType);
        ListItemDetailsOfAPunchExceptionRequest request = new ListItemDetailsOfAPunchExceptionRequest(getContext(), cmd);
        request.setId(LSIT_ITEM_DETAILS_OF_PUNCH_EXCEPTION);
        request.setRestCallback(this);
        aPunchExceptionGsonRequest = request.call();
        executeRequest(aPunchExceptionGsonRequest);
    }

    /**
     * Fetches the detail rows of one punch status group, also sending the device's default time
     * zone id along with the group's item type.
     */
    private void listItemDetailsOfAPunchStatusRequest(PunchStatusStatisticsItemDTO groupItem) {
        ListPunchStatusItemDetailCommand cmd = new ListPunchStatusItemDetailCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setStatisticsMonth(statisticsMonth);
        String timeZone = TimeZone.getDefault().getID();
        cmd.setTimeZone(timeZone);
        Byte itemType = groupItem.getItemType();
        cmd.setPunchStatusStatisticsItemType(itemType);
        ListItemDetailsOfAPunchStatusRequest request = new ListItemDetailsOfAPunchStatusRequest(getContext(), cmd);
        request.setId(LIST_ITEM_DETAIL_OF_APUNCH_STATUS);
        request.setRestCallback(this);
        aPunchStatusGsonRequest = request.call();
        executeRequest(aPunchStatusGsonRequest);
    }

    /**
     * Dispatches on the response class; every branch returns true.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (response instanceof TechparkPunchMonthlyStatisticsByMemberRestResponse) {
            PunchMonthlyStatisticsByMemberResponse punchMonthlyStatisticsByMemberResponse = ((TechparkPunchMonthlyStatisticsByMemberRestResponse) response).getResponse();
            if (punchMonthlyStatisticsByMemberResponse != null) {

                // 返回月份与查询月份不一致时重新请求
                String statisticsMonth = punchMonthlyStatisticsByMemberResponse.getStatisticsMonth();
                // A summary whose month is empty or differs from the month last requested is
                // discarded and the summary is requested again; for example a reply for one month
                // arriving after the user picked another is not shown.
                if (Utils.isNullString(statisticsMonth) || !statisticsMonth.equals(this.statisticsMonth)){
                    monthlyStatisticsByMemberRequest();
                    return true;
                }

                updateUI(punchMonthlyStatisticsByMemberResponse);
                loadingSuccess();
            } else {
                networkblocked();
            }
        }else if (response instanceof TechparkPunchListItemDetailsOfAPunchStatusRestResponse) {
            ListPunchStatusItemDetailResponse aPunchStatusResp = ((TechparkPunchListItemDetailsOfAPunchStatusRestResponse) response).getResponse();
            // A null response or null details list both end up as an empty list, so the tree gets
            // a non-null sub-list and counts as fetched.
            List<PunchStatusItemDetailDTO> aPunchStatusDTOList = new ArrayList<>();
            if (aPunchStatusResp != null) {
                List<PunchStatusItemDetailDTO> details = aPunchStatusResp.getDetails();
                aPunchStatusDTOList = details;
            }

            if (aPunchStatusDTOList == null) {
                aPunchStatusDTOList = new ArrayList<>();
            }

            // A null holder means updateUI has reset the lists since this request started, so the
            // late response is ignored.
            if (abnormalGroupHolder == null) {
                return true;
            }
            // The tree is found by the index stored when the request was sent.
            DataTree<PunchStatusStatisticsItemDTO, PunchStatusItemDetailDTO> tree = punchStaticDts.get(abnormalGroupItemIndex);
            tree.setSubItems(aPunchStatusDTOList);
            // With the sub-list now set, calling the click handler again takes its toggle branch
            // and expands the group; for example 3 rows for group 2 inserts 3 items after that
            // group's adapter position.
            this.onGroupItemClick(true,abnormalGroupHolder,abnormalGroupItemIndex);
        }else if (response instanceof TechparkPunchListItemDetailsOfAPunchExceptionRequestRestResponse) {
            ListPunchExceptionRequestItemDetailResponse aPunchExceptionResp = ((TechparkPunchListItemDetailsOfAPunchExceptionRequestRestResponse) response).getResponse();
            List<PunchExceptionRequestItemDetailDTO> datas = new ArrayList<>();
            if (aPunchExceptionResp != null) {
                List<PunchExceptionRequestItemDetailDTO> details = aPunchExceptionResp.getDetails();
                datas = details;
            }
            if (datas == null) {
                datas = new ArrayList<>();
            }

            // Same rule as the punch status branch: a holder cleared by updateUI drops the
            // response.
            if (applicationGroupHolder == null) {
                return true;
            }
            // Fills the exception group's sub-list and re-enters the click handler so the group
            // expands with the fetched rows.
            DataTree<PunchExceptionRequestStatisticsItemDTO, PunchExceptionRequestItemDetailDTO> tree = applicationStaticDts.get(applicationGroupItemIndex);
            tree.setSubItems(datas);
            this.onGroupItemClick(true,applicationGroupHolder,applicationGroupItemIndex);
        }
        return true;
    }

    /**
     * Shows the content, enables pull-to-refresh and closes any running refresh header.
     */
    private void loadingSuccess() {
        mProgress.loadingSuccess();
        mSrlContainer.setEnabled(true);
        mSrlContainer.finishRefresh();
    }

    /**
     * Handles a summary failure.
     */
    private void networkblocked() {
        // During a pull-to-refresh the existing content is kept: only the refresh header is closed
        // and refresh re-enabled.
        if (mSrlContainer.getState() == RefreshState.Refreshing) {
            mSrlContainer.setEnabled(true);
            mSrlContainer.finishRefresh();
            return ;
        }

        // Otherwise the update time is cleared, the network-error page replaces the content, and
        // refresh stays disabled until a later load succeeds.
        mTvUpdateTime.setText("");
        mProgress.networkblocked();
        mSrlContainer.setEnabled(false);
    }

    /**
     * Routes errors by request id; summary failures change the page state, and detail failures
     * reset that group's arrow and show a short toast.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String msg) {
        int id = request.getId();
        switch (id) {
            case MONTHLY_STATISTICS_BY_MEMBER:
                // Error code 10300 on the summary request leads to notCreateMonthStatistics and
                // its empty page; every other code leads to the network-error page.
                if (errorCode == 10300) {
                    notCreateMonthStatistics();
                }else {
                    networkblocked();
                }
                break;
            case LIST_ITEM_DETAIL_OF_APUNCH_STATUS:
                aPunchStatusError();
                ToastManager.showToastShort(getContext(), R.string.oa_punch_load_failed);
                break;
            case LSIT_ITEM_DETAILS_OF_PUNCH_EXCEPTION:
                punchExceptionError();
                ToastManager.showToastShort(getContext(), R.string.oa_punch_load_failed);
                break;
        }
        return true;
    }

    /**
     * Handles the summary failure with error code 10300.
     */
    private void notCreateMonthStatistics(){
        // Like networkblocked, a pull-to-refresh in progress only ends the refresh and keeps the
        // current content.
        if (mSrlContainer.getState() == RefreshState.Refreshing) {
            mSrlContainer.setEnabled(true);
            mSrlContainer.finishRefresh();
            return ;
        }

        mTvUpdateTime.setText("");
        mSrlContainer.setEnabled(false);
        // Shows the empty page with the report-not-generated tip instead of the network-error
        // page.
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_error_interface_icon, getString(R.string.oa_punch_report_not_generated_tip), null);
    }

    /**
     * Only the QUIT state is handled; it gets the same resets as an error for each request id, but
     * with no toast.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case QUIT:
                int id = request.getId();
                switch (id) {
                    case MONTHLY_STATISTICS_BY_MEMBER:
                        networkblocked();
                        break;
                    case LIST_ITEM_DETAIL_OF_APUNCH_STATUS:
                        aPunchStatusError();
                        break;
                    case LSIT_ITEM_DETAILS_OF_PUNCH_EXCEPTION:
                        punchExceptionError();
                        break;
                }
                break;
        }
    }

    /**
     * Returns the pending punch status group's arrow to collapsed, if there is one.
     */
    private void aPunchStatusError(){
        if (abnormalGroupHolder !=null ){
            abnormalGroupHolder.updateArrow(PunchAbnormalGroupHolder.UNEXPAND);
        }
    }

    /**
     * Returns the pending exception group's arrow to collapsed, if there is one.
     */
    private void punchExceptionError(){
        if (applicationGroupHolder!=null) {
            applicationGroupHolder.updateArrow(ApplicationAbnormalGroupHolder.UNEXPAND);
        }
    }

    /**
     * Rebuilds the page from a summary response: resets pending detail loads, fills the summary
     * text, then filters and binds both group lists.
     */
    private void updateUI(PunchMonthlyStatisticsByMemberResponse response) {
        Integer workDayCount = response.getWorkDayCount();
        Integer restDayCount = response.getRestDayCount();
        List<PunchStatusStatisticsItemDTO> punchStatusList = response.getPunchStatusStatisticsList();
        List<PunchExceptionRequestStatisticsItemDTO> applicationList = response.getExceptionRequestStatisticsList();
        Long responseModifieTime = response.getLastUpdateTime();

        // Cancels pending detail requests and clears their holders before the adapters get new
        // data, so old holders and indexes are not used with the new trees.
        if (aPunchStatusGsonRequest != null) {
            executeCancel(aPunchStatusGsonRequest);
        }
        aPunchStatusError();
        abnormalGroupHolder = null;
        if (aPunchExceptionGsonRequest != null) {
            executeCancel(aPunchExceptionGsonRequest);
        }
        punchExceptionError();
        applicationGroupHolder = null;


        // A missing update time shows the current time, and missing counts show as 0.
        Long modifiedTime = responseModifieTime == null ? System.currentTimeMillis() : responseModifieTime;
        Integer defaultWorkDayCount = workDayCount == null ? 0 : workDayCount;
        Integer defaultRestDayCount = restDayCount == null ? 0 : restDayCount;

        String lastUpdateTime = DateUtils.changeDate2String3(new Date(modifiedTime));

        // Fills the format with the work-day count then the rest-day count; for example null work
        // days and 8 rest days format as 0 and 8.
        String breaks = getString(R.string.oa_punch_attendance_breaks_format, defaultWorkDayCount, defaultRestDayCount);
        mTvPunchSumStatic.setText(breaks);
        // Builds the update line from two spans with separate colors: the tip text, then the
        // formatted time.
        CharSequence spannableString = new SpanUtils()
                .append(getString(R.string.oa_punch_monthly_data_update_tip))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_106))
                .append(lastUpdateTime)
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_020))
                .create();
        mTvUpdateTime.setText(spannableString);

        // An empty or missing list hides the recycler and shows the no-abnormality image.
        if (punchStatusList == null || punchStatusList.isEmpty()) {
            mRvPunchAbnoremal.setVisibility(View.GONE);
            mIvPunchNotAbnoremal.setVisibility(View.VISIBLE);
        }else {
            boolean empty = true;
            // Removes groups whose count is null or not positive, stepping back i and length after
            // each removal; for counts [0, 3, null] the 0 and the null are removed, leaving [3]
            // and setting empty to false.
            for (int i = 0, length = punchStatusList.size(); i < length; i++) {
                PunchStatusStatisticsItemDTO itemDTO = punchStatusList.get(i);
                if (itemDTO.getNum() != null && itemDTO.getNum() > 0) {
                    empty = false;
                }else {
                    // Removes from the response's own list, so the list must allow removal.
                    punchStatusList.remove(i);
                    i--;
                    length--;
                }
            }
            // If the filter removed every group, the no-abnormality image shows instead of an
            // empty list.
            if (!empty) {
                updatePunchAbnormalData(punchStatusList);
                mRvPunchAbnoremal.setVisibility(View.VISIBLE);
                mIvPunchNotAbnoremal.setVisibility(View.GONE);
            }else {
                mRvPunchAbnoremal.setVisibility(View.GONE);
                mIvPunchNotAbnoremal.setVisibility(View.VISIBLE);
            }

        }

        // Same empty check and filtering as the punch status list, applied to the exception
        // request groups.
        if (applicationList == null || applicationList.isEmpty()) {
            mRvApplicationAbnoremal.setVisibility(View.GONE);
            mIvApplicationNotAbnoremal.setVisibility(View.VISIBLE);
        }else {
            boolean empty = true;
            // Same in-place filtering: groups with a null or non-positive count are dropped and
            // the indices are stepped back after each removal.
            for (int i = 0, length = applicationList.size(); i < length; i++) {
                PunchExceptionRequestStatisticsItemDTO itemDTO = applicationList.get(i);
                if (itemDTO.getNum() != null && itemDTO.getNum() > 0) {
                    empty = false;
                }else {
                    applicationList.remove(i);
                    i--;
                    length--;
                }
            }

            if (!empty) {
                updateApplicationAbnormalData(applicationList);
                mRvApplicationAbnoremal.setVisibility(View.VISIBLE);
                mIvApplicationNotAbnoremal.setVisibility(View.GONE);
            }else {
                mRvApplicationAbnoremal.setVisibility(View.GONE);
                mIvApplicationNotAbnoremal.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Wraps each remaining group in a tree and hands the new tree list to the adapter; the tree
     * list is replaced, not appended to.
     */
    private void updatePunchAbnormalData(List<PunchStatusStatisticsItemDTO> punchStatusList) {
        punchStaticDts = new ArrayList<>();
        for (PunchStatusStatisticsItemDTO dto : punchStatusList) {
            Integer num = dto.getNum();
            // Sub-items start as null here when the count is positive, so the first click on such
            // a group fetches its details.
            List<PunchStatusItemDetailDTO> subDTO = null;
            if (num != null && num == 0){
                subDTO = new ArrayList<>();
            }
            DataTree<PunchStatusStatisticsItemDTO, PunchStatusItemDetailDTO> dt =
                    new DataTree<>(dto, subDTO);
            punchStaticDts.add(dt);
        }
        mPunchAbnormalAdapter.setData(punchStaticDts);
    }

    /**
     * Builds the exception request trees the same way as the punch status trees and replaces the
     * adapter's data.
     */
    private void updateApplicationAbnormalData(List<PunchExceptionRequestStatisticsItemDTO> applicationList) {
        applicationStaticDts = new ArrayList<>();
        for (PunchExceptionRequestStatisticsItemDTO dto : applicationList) {
            Integer num = dto.getNum();
            List<PunchExceptionRequestItemDetailDTO> subDTO = null;
            if (num != null && num == 0){
                subDTO = new ArrayList<>();
            }
            DataTree<PunchExceptionRequestStatisticsItemDTO, PunchExceptionRequestItemDetailDTO> dt =
                    new DataTree<>(dto, subDTO);
            applicationStaticDts.add(dt);
        }
        mApplicationAbnormalAdapter.setData(applicationStaticDts);
    }

    /**
     * All three UiProgress retry callbacks rerun the summary request with the loading page shown.
     */
    @Override
    public void todoAfterEmpty() {
        monthlyStatisticsByMemberRequest();
    }

    @Override
    public void todoAfterError() {
        monthlyStatisticsByMemberRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        monthlyStatisticsByMemberRequest();
    }

    /**
     * Called by the adapter on a group tap and again by onRestComplete once details arrive; a null
     * sub-list means fetch, otherwise it toggles.
     */
    @Override
    public void onGroupItemClick(Boolean isMockRequest, PunchAbnormalGroupHolder groupHolder, int groupItemIndex) {
        if (groupHolder == null) {
            return;
        }
        DataTree<PunchStatusStatisticsItemDTO, PunchStatusItemDetailDTO> tree = punchStaticDts.get(groupItemIndex);
        List<PunchStatusItemDetailDTO> subList = tree.getSubItems();

        if (subList == null) {

            // A group already shows LOADING: a repeat tap on it is ignored, while a tap on another
            // group cancels the pending request and collapses the old arrow first.
            if (abnormalGroupHolder != null && abnormalGroupHolder.getState() == PunchAbnormalGroupHolder.LOADING){
                // 已展开
                if (abnormalGroupItemIndex == groupItemIndex) {
                    return;
                }else {
                    if (aPunchStatusGsonRequest != null) {
                        executeCancel(aPunchStatusGsonRequest);
                    }
                    aPunchStatusError();
                }
            }

            // Records the group and index before the request so onRestComplete can find the tree
            // to fill.
            abnormalGroupHolder = groupHolder;
            abnormalGroupItemIndex = groupItemIndex;
            abnormalGroupHolder.updateArrow(PunchAbnormalGroupHolder.LOADING);
            PunchStatusStatisticsItemDTO groupItem = tree.getGroupItem();
            listItemDetailsOfAPunchStatusRequest(groupItem);
        }else {
            // The adapter's per-group expanded flags decide whether rows are inserted or removed;
            // the count used is the sub-list size.
            List<Boolean> groupItemStatus = mPunchAbnormalAdapter.getGroupItemStatus();
            Boolean state = groupItemStatus.get(groupItemIndex);
            if (!state){
                //状态设置为true
                groupItemStatus.set(groupItemIndex, true);
                // Child rows are placed right after the group's adapter position, so with the
                // group at position 4 and 3 rows, positions 5 to 7 are inserted.
                mPunchAbnormalAdapter.notifyItemRangeInserted(groupHolder.getAdapterPosition() + 1, subList.size());
            }else {
                groupItemStatus.set(groupItemIndex, false);
                mPunchAbnormalAdapter.notifyItemRangeRemoved(groupHolder.getAdapterPosition() + 1, subList.size());
            }
            // The arrow follows the old flag: an expanded group collapses to UNEXPAND, a collapsed
            // one becomes EXPAND.
            groupHolder.updateArrow(state ? PunchAbnormalGroupHolder.UNEXPAND : PunchAbnormalGroupHolder.EXPAND);
        }
    }

    /**
     * Same fetch-or-toggle logic for exception request groups, with its own holder, index and
     * request.
     */
    @Override
    public void onGroupItemClick(Boolean isMockRequest, ApplicationAbnormalGroupHolder groupHolder, int groupItemIndex) {
        if (groupHolder == null) {
            return;
        }
        DataTree<PunchExceptionRequestStatisticsItemDTO, PunchExceptionRequestItemDetailDTO> tree = applicationStaticDts.get(groupItemIndex);
        List<PunchExceptionRequestItemDetailDTO> subList = tree.getSubItems();

        // Null sub-list: ignore a repeat tap on the group that is loading, or cancel the other
        // group's request, then record this group and fetch its details.
        if (subList == null) {
            // 已展开
            if (applicationGroupHolder != null && applicationGroupHolder.getState() == ApplicationAbnormalGroupHolder.LOADING){
                if (applicationGroupItemIndex == groupItemIndex) {
                    return;
                }else {
                    if (aPunchExceptionGsonRequest != null) {
                        executeCancel(aPunchExceptionGsonRequest);
                    }
                    punchExceptionError();
                }
            }

            applicationGroupHolder = groupHolder;
            applicationGroupItemIndex = groupItemIndex;
            applicationGroupHolder.updateArrow(ApplicationAbnormalGroupHolder.LOADING);
            PunchExceptionRequestStatisticsItemDTO groupItem = tree.getGroupItem();
            listItemDetailsOfAPunchExceptionRequest(groupItem);
        }else {
            // Sub-list present: flip the expanded flag, insert or remove the child rows after the
            // group, and set the arrow from the old flag.
            List<Boolean> groupItemStatus = mApplicationAbnormalAdapter.getGroupItemStatus();
            Boolean state = groupItemStatus.get(groupItemIndex);
            if (!state){
                //状态设置为true
                groupItemStatus.set(groupItemIndex, true);
                mApplicationAbnormalAdapter.notifyItemRangeInserted(groupHolder.getAdapterPosition() + 1, subList.size());
            }else {
                groupItemStatus.set(groupItemIndex, false);
                mApplicationAbnormalAdapter.notifyItemRangeRemoved(groupHolder.getAdapterPosition() + 1, subList.size());
            }
            groupHolder.updateArrow(state ? ApplicationAbnormalGroupHolder.UNEXPAND : ApplicationAbnormalGroupHolder.EXPAND);
        }
    }

    /**
     * Pull-to-refresh reruns the summary without the full-page loading state.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        monthlyStatisticsByMemberRequest(true);
    }

}
