/*
 * Shows one member's monthly attendance statistics: a day-count summary plus two expandable lists,
 * one of punch-status groups and one of exception-request groups. Setup reads the arguments,
 * builds the views, then requests the monthly statistics for the selected month. onRestComplete
 * fills both lists from that response. Expanding a group fetches its details on demand and stores
 * them in the matching DataTree, then re-enters the group click handler to expand it. The month
 * picker, pull-to-refresh and the UiProgress retry callbacks all go back through
 * monthlyStatisticsByMemberRequest, which cancels any earlier monthly request before sending a new
 * one.
 */
package com.taltevo.android.oa.punch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.picker.PunchMonthlyPickerView;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.punch.activity.PunchRecordActivity;
import com.taltevo.android.oa.punch.adapter.ApplicationAbnormalAdapter;
import com.taltevo.android.oa.punch.adapter.PunchAbnormalAdapter;
import com.taltevo.android.oa.punch.adapter.SecondaryListAdapter;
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
import com.taltevo.rest.user.UserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PunchStatisticsOtherFragment extends OABaseFragment implements RestCallback, UiProgress.Callback, PunchAbnormalAdapter.onPunchAbnormalGroupItemClickListener, ApplicationAbnormalAdapter.onApplicationAbnormalGroupItemClickListener, OnRefreshListener {

    private ViewGroup windowView;
    private PunchMonthlyPickerView punchMonthlyPickerView;
    /**
     * Starts as the workbench organization and is replaced by the "organizationId" argument when
     * one is given; every request sends it.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * Month key for requests, initially the current month. It is rewritten from mCalendar before
     * each monthly request and compared with the month echoed back in the response.
     */
    private String statisticsMonth = DateUtils.getYearMonthByTime1(System.currentTimeMillis());
    private Calendar mCalendar;
    /**
     * Millisecond time of the month the fragment opened with; the picker is seeded with it when
     * first created.
     */
    private long selectedTimes;
    /**
     * Id of the member whose statistics are shown. It defaults to the logged-in user and can be
     * overridden by the "userId" argument.
     */
    private long mUserId;
    private long mUserDetailId;
    private String mUserName;

    private FrameLayout mFlContainer;
    private UiProgress mProgress;

    private SmartRefreshLayout mSrlContainer;
    private NestedScrollView mNsvContainer;
    private LinearLayout mllDate;
    private TextView mTvDate;
    private TextView mTvPunchSumStatic;
    private ImageView mIvPunchNotAbnoremal;
    private RecyclerView mRvPunchAbnoremal;
    private ImageView mIvApplicationNotAbnoremal;
    private RecyclerView mRvApplicationAbnoremal;
    private TextView mTvUpdateTime;
    private PunchAbnormalAdapter mPunchAbnormalAdapter;
    private ApplicationAbnormalAdapter mApplicationAbnormalAdapter;

    /**
     * Request ids, set on each request so that onRestError and onRestStateChanged can tell which
     * call failed.
     */
    private static final int MONTHLY_STATISTICS_BY_MEMBER = 0;
    private static final int LIST_ITEM_DETAIL_OF_APUNCH_STATUS = 1;
    private static final int LSIT_ITEM_DETAILS_OF_PUNCH_EXCEPTION = 2;

    /**
     * Item types read from the arguments and handed to the two adapters in initData before the
     * first load.
     */
    private Byte mStatusType;
    private Byte mExceptionType;

    /**
     * Handles to the in-flight requests, kept so that a newer request or a fresh monthly result
     * can cancel them.
     */
    private GsonRequest requestCall;
    private GsonRequest aPunchStatusGsonRequest;
    private GsonRequest aPunchExceptionGsonRequest;

    private boolean isMyself;

    /**
     * Group rows paired with their detail rows. A null sub-item list means the details are not
     * loaded yet. List positions match the group indexes the adapters report in click callbacks.
     */
    private List<SecondaryListAdapter.DataTree<PunchStatusStatisticsItemDTO, PunchStatusItemDetailDTO>> punchStaticDts;
    private List<SecondaryListAdapter.DataTree<PunchExceptionRequestStatisticsItemDTO, PunchExceptionRequestItemDetailDTO>> applicationStaticDts;
    /**
     * The group whose detail request is pending, and its index. The detail response is written
     * into this group; once the holder is nulled the response is dropped.
     */
    private PunchAbnormalGroupHolder abnormalGroupHolder;
    private int abnormalGroupItemIndex;
    private ApplicationAbnormalGroupHolder applicationGroupHolder;
    private int applicationGroupItemIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // Inflated without a parent, so the layout's root layout params are not applied against the
       // container.
       return inflater.inflate(R.layout.fragment_punch_statistics_other, null);
    }

    @Override
    protected void lazyFetchData() {
        // All setup runs from the base fragment's lazy fetch hook, not from onCreateView.
        initialize();
    }

    /**
     * Order matters: arguments must be read before initView uses the month and isMyself, and views
     * must exist before listeners are attached and data is requested.
     */
    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    /**
     * Defaults come from the cached logged-in user. Each argument overrides its default only when
     * present, keeping the earlier value as the fallback.
     */
    private void parseArgument() {
        UserInfo userInfo = UserInfoCache.getUserInfo();
        mUserId = userInfo.getId();
        mUserName= userInfo.getAccountName();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            statisticsMonth = bundle.getString("query_by_month", statisticsMonth);
            mUserId = bundle.getLong("userId", mUserId);
            mUserDetailId = bundle.getLong("user_detail_id", mUserDetailId);
            mUserName = bundle.getString("user_name", mUserName);
            mStatusType = bundle.getByte("punch_status_type");
            mExceptionType = bundle.getByte("punch_exception_request_type");
        }

        // Compares the resolved user with the logged-in one. This decides the title and whether
        // the contact menu item is shown.
        isMyself = mUserId == userInfo.getId();
        // Forces onPrepareOptionsMenu to run again now that isMyself is known.
        getActivity().invalidateOptionsMenu();
    }

    private void initView() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mSrlContainer = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mNsvContainer = (NestedScrollView) findViewById(R.id.nsv_container);
        mTvDate = (TextView) findViewById(R.id.tv_oa_punch_date);
        mTvPunchSumStatic = (TextView) findViewById(R.id.tv_punch_sum_static);
        mllDate = (LinearLayout) findViewById(R.id.ll_oa_punch_date);
        mIvPunchNotAbnoremal = (ImageView) findViewById(R.id.iv_oa_punch_my_static_punch_not_abnoremal);
        mIvApplicationNotAbnoremal = (ImageView) findViewById(R.id.iv_oa_punch_my_static_application_not_abnoremal);
        mRvPunchAbnoremal = (RecyclerView) findViewById(R.id.rv_oa_punch_my_static_punch_abnormal);
        mRvApplicationAbnoremal = (RecyclerView) findViewById(R.id.rv_oa_punch_my_static_application_abnormal);
        mTvUpdateTime = (TextView) findViewById(R.id.tv_oa_punch_statistics_update_time);

        // Pull-to-refresh stays disabled until the first monthly load succeeds; loadingSuccess
        // enables it.
        mSrlContainer.setEnableLoadMore(false);
        mSrlContainer.setOnRefreshListener(this);
        mSrlContainer.setEnabled(false);

        // Both lists sit inside a NestedScrollView, so their own nested scrolling is turned off
        // and the outer view scrolls everything.
        mRvPunchAbnoremal.setNestedScrollingEnabled(false);
        mRvPunchAbnoremal.setLayoutManager(new LinearLayoutManager(getContext()));
        mPunchAbnormalAdapter = new PunchAbnormalAdapter();
        mRvPunchAbnoremal.setAdapter(mPunchAbnormalAdapter);

        mRvApplicationAbnoremal.setNestedScrollingEnabled(false);
        mRvApplicationAbnoremal.setLayoutManager(new LinearLayoutManager(getContext()));
        mApplicationAbnormalAdapter = new ApplicationAbnormalAdapter();
        mRvApplicationAbnoremal.setAdapter(mApplicationAbnormalAdapter);

        // The activity's content root; the month picker's view is added to it as an overlay.
        windowView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mFlContainer, mNsvContainer);

        // The calendar is seeded from the month string, so the date label and later requests use
        // the month from the arguments.
        selectedTimes = DateUtils.getTimeByYearMonthStr(statisticsMonth);
        mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(selectedTimes);
        updateDateUI();

        setTitle(isMyself ? getString(R.string.oa_punch_statistical) :
                getString(R.string.oa_punch_statistical_format, mUserName));
    }

    /**
     * Label uses getYearMonthByTime, while request keys use getYearMonthByTime1.
     */
    private void updateDateUI() {
        String yearMonth = DateUtils.getYearMonthByTime(mCalendar.getTimeInMillis());
        mTvDate.setText(yearMonth);
    }

    /**
     * Applies any item types from the arguments to the adapters before the first data arrives,
     * then starts the monthly load.
     */
    private void initData() {
        if (mStatusType != null){
            mPunchAbnormalAdapter.setItemType(mStatusType);
        }
        if (mExceptionType != null) {
            mApplicationAbnormalAdapter.setItemType(mExceptionType);
        }
        monthlyStatisticsByMemberRequest();
    }

    private void initListener() {
        mllDate.setOnClickListener(mildClickListener);

        mPunchAbnormalAdapter.setOnPunchAbnormalGroupItemClickListener(this);
        // A punch-status detail row opens the punch record screen for that day. A missing punch
        // date is passed as 0.
        mPunchAbnormalAdapter.setOnPunchAbnormalSubItemClickListener(new PunchAbnormalAdapter.onPunchAbnormalSubItemClickListener() {
            @Override
            public void onSubItemClick(PunchAbnormalSubItemHolder subItemHolder, int punchAbnormalGroupItemIndex, int punchAbnormalSubItemIndex) {
                List<PunchStatusItemDetailDTO> items = punchStaticDts.get(punchAbnormalGroupItemIndex).getSubItems();
                PunchStatusItemDetailDTO itemDetailDTO = items.get(punchAbnormalSubItemIndex);
                Long punchDateL = itemDetailDTO.getPunchDate();
                long punchDate = punchDateL == null ? 0 : punchDateL;
                PunchRecordActivity.actionActivity(getContext(), mOrganizationId, punchDate, mUserId, mUserDetailId, mUserName);
            }
        });

        mApplicationAbnormalAdapter.setOnApplicationAbnormalGroupItemClickListener(this);
        // An exception-request detail row opens the workflow detail route for its flow case, as
        // the applier, in the OA approval module.
        mApplicationAbnormalAdapter.setOnApplicationAbnormalSubItemClickListener(new ApplicationAbnormalAdapter.onApplicationAbnormalSubItemClickListener() {
            @Override
            public void onSubItemClick(ApplicationAbnormalSubItemHolder subItemHolder, int applicationAbnormalGroupItemIndex, int applicationAbnormalSubItemIndex) {
                List<PunchExceptionRequestItemDetailDTO> items = applicationStaticDts.get(applicationAbnormalGroupItemIndex).getSubItems();
                PunchExceptionRequestItemDetailDTO itemDetailDTO = items.get(applicationAbnormalSubItemIndex);
                Long flowCaseId = itemDetailDTO.getFlowCaseId();
                Router.open(new Route.Builder(getActivity()).path("zl://workflow/detail")
                        .withParam("flowCaseId", flowCaseId)
                        .withParam("flowUserType", FlowUserType.APPLIER.getCode())
                        .withParam("moduleId", CaseInfoViewMapping.OA_APPROVAL.getCode()).build());
            }
        });
    }

    /**
     * Tapping the date row opens the month picker.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            showMonthPicker();
        }
    };

    /**
     * Creates the picker once and adds it to the window content. Later calls only move its
     * selection to the current calendar month and show it again.
     */
    private void showMonthPicker() {
        if (punchMonthlyPickerView == null){
            Calendar cl = Calendar.getInstance();
            // The earliest selectable month is a fixed point built with Calendar, whose months are
            // zero-based. The latest is the moment the picker is created.
            cl.set(2018,7,1);
            long lowerTimeLimit = cl.getTimeInMillis();
            long higherTimeLimit = System.currentTimeMillis();

            punchMonthlyPickerView = new PunchMonthlyPickerView(getContext());
            punchMonthlyPickerView.setTimeLimit(lowerTimeLimit,higherTimeLimit);
            punchMonthlyPickerView.setSeletedTime(selectedTimes);
            punchMonthlyPickerView.setOnPositiveClickListener(new PunchMonthlyPickerView.OnPositiveClickListener() {
                @Override
                public void onClick(long timesSelected) {
                    // Saves the shown year and month so that picking the same month again does
                    // nothing.
                    int lastYear = mCalendar.get(Calendar.YEAR);
                    int lastMonth = mCalendar.get(Calendar.MONTH);
                    mCalendar.setTimeInMillis(timesSelected);
                    // Pins the day to 15, keeping the time well inside the month so the formatted
                    // month is the one the picker chose.
                    mCalendar.set(Calendar.DATE,15);
                    int currentYear = mCalendar.get(Calendar.YEAR);
                    int currentMonth = mCalendar.get(Calendar.MONTH);

                    // Reloads only when year or month changed. For example, moving from March to
                    // April updates the label and sends a request; choosing March again leaves
                    // everything as is.
                    if (lastYear != currentYear || lastMonth != currentMonth) {
                        updateDateUI();
                        monthlyStatisticsByMemberRequest();
                    }
                }
            });
            windowView.addView(punchMonthlyPickerView.getView());
        }
        punchMonthlyPickerView.setSeletedTime(mCalendar.getTimeInMillis());
        punchMonthlyPickerView.show();
    }

    /**
     * Normal load: shows the full-page loading state.
     */
    private void monthlyStatisticsByMemberRequest(){
        monthlyStatisticsByMemberRequest(false);
    }

    /**
     * With isRefresh true the loading page is skipped and the pull-to-refresh header shows
     * progress. Pull is disabled while the request is in flight.
     */
    private void monthlyStatisticsByMemberRequest(boolean isRefresh) {
        if (!isRefresh) {
            mProgress.loading();
        }
        mSrlContainer.setEnabled(false);
        // Recomputes the month key from mCalendar. The detail requests later reuse this same key,
        // and onRestComplete checks the response against it.
        statisticsMonth = DateUtils.getYearMonthByTime1(mCalendar.getTimeInMillis());
        PunchMonthlyStatisticsByMemberCommand command = new PunchMonthlyStatisticsByMemberCommand();
        command.setOrganizationId(mOrganizationId);
        command.setUserId(mUserId);
        if (!Utils.isNullString(statisticsMonth)) {
            command.setStatisticsMonth(statisticsMonth);
        }

        // Cancels the previous monthly request so that an older, slower response cannot replace
        // the newer month's data.
        if (requestCall != null) {
            executeCancel(requestCall);
        }

        MonthlyStatisticsByMemberRequest request = new MonthlyStatisticsByMemberRequest(getContext(), command);
        request.setRestCallback(this);
        request.setId(MONTHLY_STATISTICS_BY_MEMBER);
        requestCall = request.call();
        executeRequest(requestCall);
    }

    /**
     * Loads the detail rows of one exception-request group for the current month and member. The
     * response is handled in onRestComplete.
     */
    private void listItemDetailsOfAPunchExceptionRequest(Byte item) {
        ListPunchExceptionRequestItemDetailCommand command = new ListPunchExceptionRequestItemDetailCommand();
        command.setOrganizationId(mOrganizationId);
        command.setStatisticsMonth(statisticsMonth);
        command.setPunchExceptionRequestStatisticsItemType(item);
        command.setUserId(mUserId);

        ListItemDetailsOfAPunchExceptionRequest request = new ListItemDetailsOfAPunchExceptionRequest(getContext(), command);
        request.setId(LSIT_ITEM_DETAILS_OF_PUNCH_EXCEPTION);
        request.setRestCallback(this);
        aPunchExceptionGsonRequest = request.call();
        executeRequest(aPunchExceptionGsonRequest);
    }

    /**
     * Loads the detail rows of one punch-status group. It also sends the device's default time
     * zone id.
     */
    private void listItemDetailsOfAPunchStatusRequest(Byte item) {
        ListPunchStatusItemDetailCommand command = new ListPunchStatusItemDetailCommand();
        command.setOrganizationId(mOrganizationId);
        command.setStatisticsMonth(statisticsMonth);
        command.setPunchStatusStatisticsItemType(item);
        command.setUserId(mUserId);
        command.setTimeZone(TimeZone.getDefault().getID());

        ListItemDetailsOfAPunchStatusRequest request = new ListItemDetailsOfAPunchStatusRequest(getContext(), command);
        request.setId(LIST_ITEM_DETAIL_OF_APUNCH_STATUS);
        request.setRestCallback(this);
        aPunchStatusGsonRequest = request.call();
        executeRequest(aPunchStatusGsonRequest);
    }

    /**
     * Routes each response by its type. It returns true in every branch, including when a response
     * is dropped.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (response instanceof TechparkPunchMonthlyStatisticsByMemberRestResponse) {
            PunchMonthlyStatisticsByMemberResponse monthlyStatisticsByMemberResponse = ((TechparkPunchMonthlyStatisticsByMemberRestResponse) response).getResponse();
            if (monthlyStatisticsByMemberResponse != null) {
                String statisticsMonth = monthlyStatisticsByMemberResponse.getStatisticsMonth();
                // Reloads when the response has no month or its month differs from the one last
                // requested. For example, if the user moved from March to April while a March
                // response was in flight, the March result is discarded and April is requested
                // again.
                if (Utils.isNullString(statisticsMonth) || (!(Utils.isNullString(statisticsMonth) || statisticsMonth.equals(this.statisticsMonth)))) {
                    monthlyStatisticsByMemberRequest();
                } else {
                    updateUI(monthlyStatisticsByMemberResponse);
                    loadingSuccess();
                }
            } else {
                networkblocked();
            }
        } else if (response instanceof TechparkPunchListItemDetailsOfAPunchStatusRestResponse) {
            // A missing response or missing detail list becomes an empty list, so an empty group
            // can still be expanded.
            ListPunchStatusItemDetailResponse statusDts = ((TechparkPunchListItemDetailsOfAPunchStatusRestResponse) response).getResponse();

            List<PunchStatusItemDetailDTO> data = new ArrayList<>();
            if (statusDts != null) {
                data = statusDts.getDetails();
            }
            data = data == null ? new ArrayList<PunchStatusItemDetailDTO>() : data;
            // A null holder means updateUI reset the lists after this request was sent; the late
            // details are ignored.
            if (abnormalGroupHolder == null) {
                return true;
            }
            // Stores the details, then re-enters the group click. Because the sub-items are now
            // non-null, that call takes the expand branch and inserts the rows.
            punchStaticDts.get(abnormalGroupItemIndex).setSubItems(data);
            onGroupItemClick(true, abnormalGroupHolder, abnormalGroupItemIndex);
        } else if (response instanceof TechparkPunchListItemDetailsOfAPunchExceptionRequestRestResponse) {
            ListPunchExceptionRequestItemDetailResponse statusDts = ((TechparkPunchListItemDetailsOfAPunchExceptionRequestRestResponse) response).getResponse();
            List<PunchExceptionRequestItemDetailDTO> data = new ArrayList<>();
            if (statusDts != null) {
                data = statusDts.getDetails();
            }
            data = data == null ? new ArrayList<PunchExceptionRequestItemDetailDTO>() : data;
            if (applicationGroupHolder == null) {
                return true;
            }
            applicationStaticDts.get(applicationGroupItemIndex).setSubItems(data);
            onGroupItemClick(true, applicationGroupHolder, applicationGroupItemIndex);
        }
        return true;
    }

    /**
     * Shows content, enables pull-to-refresh and closes any running refresh header.
     */
    private void loadingSuccess(){
        mProgress.loadingSuccess();
        mSrlContainer.setEnabled(true);
        mSrlContainer.finishRefresh();
    }

    /**
     * During a pull-to-refresh the current content stays and only the header is closed. Otherwise
     * the update time is cleared, the blocked page is shown and pull is disabled.
     */
    private void networkblocked() {
        if (mSrlContainer.getState() == RefreshState.Refreshing) {
            mSrlContainer.setEnabled(true);
            mSrlContainer.finishRefresh();
        } else {
            mTvUpdateTime.setText("");
            mProgress.networkblocked();
            mSrlContainer.setEnabled(false);
        }
    }

    /**
     * Returns true for every request id.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()){
            case MONTHLY_STATISTICS_BY_MEMBER:
                // Error code 10300 on the monthly request shows the "report not generated" empty
                // page instead of the network-blocked page.
                if (errorCode == 10300) {
                    notCreateMonthStatistics();
                } else {
                    networkblocked();
                }
                break;
            // A failed detail load puts that group's arrow back to collapsed and shows a short
            // toast.
            case LIST_ITEM_DETAIL_OF_APUNCH_STATUS:
                aPunchStatusError();
                ToastManager.showToastShort(getContext(), R.string.oa_punch_loading_failure);
                break;
            case LSIT_ITEM_DETAILS_OF_PUNCH_EXCEPTION:
                punchExceptionError();
                ToastManager.showToastShort(getContext(), R.string.oa_punch_loading_failure);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Same refresh handling as networkblocked. Without a running refresh, the page shows an empty
     * state with the not-generated tip rather than an error.
     */
    private void notCreateMonthStatistics() {
        if (mSrlContainer.getState() == RefreshState.Refreshing) {
            mSrlContainer.setEnabled(true);
            mSrlContainer.finishRefresh();
        } else {
            mTvUpdateTime.setText("");
            mSrlContainer.setEnabled(false);
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_error_interface_icon,
                    getString(R.string.oa_punch_report_not_generated_tip), null);
        }
    }

    /**
     * Only the QUIT state is handled. It resets the UI the same way a failure does, but without
     * the toast that onRestError shows.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                switch (request.getId()) {
                    case MONTHLY_STATISTICS_BY_MEMBER:
                        networkblocked();
                        break;
                    case LIST_ITEM_DETAIL_OF_APUNCH_STATUS:
                        aPunchStatusError();
                        break;
                    case LSIT_ITEM_DETAILS_OF_PUNCH_EXCEPTION:
                        punchExceptionError();
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }
    }

    /**
     * Puts the pending punch-status group's arrow back to collapsed, if any group is pending.
     */
    private void aPunchStatusError() {
        if (abnormalGroupHolder != null) {
            abnormalGroupHolder.updateArrow(PunchAbnormalGroupHolder.UNEXPAND);
        }
    }

    private void punchExceptionError() {
        if (applicationGroupHolder != null) {
            applicationGroupHolder.updateArrow(ApplicationAbnormalGroupHolder.UNEXPAND);
        }
    }

    /**
     * Missing counts are shown as 0, and a missing update time is shown as the current time.
     */
    private void updateUI(PunchMonthlyStatisticsByMemberResponse monthlyStatisticsByMemberResponse) {
        Integer workDayCount = monthlyStatisticsByMemberResponse.getWorkDayCount();
        Integer restDayCount = monthlyStatisticsByMemberResponse.getRestDayCount();
        List<PunchStatusStatisticsItemDTO> punchStatusStatisticsList = monthlyStatisticsByMemberResponse.getPunchStatusStatisticsList();
        List<PunchExceptionRequestStatisticsItemDTO> exceptionRequestStatisticsList = monthlyStatisticsByMemberResponse.getExceptionRequestStatisticsList();
        Long lastUpdateTimeL = monthlyStatisticsByMemberResponse.getLastUpdateTime();

        // New monthly data replaces the group lists, so pending detail requests are cancelled and
        // their arrows reset. The holders are nulled last, so any late detail response is dropped.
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
        long lastUpdateTime = lastUpdateTimeL == null ? System.currentTimeMillis() : lastUpdateTimeL;
        workDayCount = workDayCount == null ? 0 : workDayCount;
        restDayCount = restDayCount == null ? 0 : restDayCount;

        String updateTime = DateUtils.changeDate2String3(new Date(lastUpdateTime));
        // Formats the attendance summary from the work-day and rest-day counts.
        String attendanceAndBreaks = TaltevoApp.getContext().getString(R.string.oa_punch_attendance_breaks_format, workDayCount, restDayCount);
        mTvPunchSumStatic.setText(attendanceAndBreaks);
        // Builds a two-colour line: the update tip in one colour, followed by the formatted time
        // in another.
        mTvUpdateTime.setText(new SpanUtils()
                .append(TaltevoApp.getContext().getString(R.string.oa_punch_monthly_data_update_tip))
                    .setForegroundColor(ContextCompat.getColor(TaltevoApp.getContext(),R.color.sdk_color_106))
                .append(updateTime)
                    .setForegroundColor(ContextCompat.getColor(TaltevoApp.getContext(),R.color.sdk_color_020))
                .create());

        // Removes, in place, groups whose count is null or not positive. The index and size are
        // stepped back after each removal. For example, counts [3, 0, 2] become [3, 2] and the
        // list is shown. If every count is zero, the placeholder image is shown instead. This also
        // changes the list held by the response object.
        if (punchStatusStatisticsList != null && !punchStatusStatisticsList.isEmpty()) {
            boolean isEmpty = true;
            for (int i = 0, size = punchStatusStatisticsList.size(); i < size; i++) {
                PunchStatusStatisticsItemDTO dto = punchStatusStatisticsList.get(i);
                if (dto.getNum() != null && dto.getNum() > 0) {
                    isEmpty = false;
                } else {
                    punchStatusStatisticsList.remove(i);
                    i--;
                    size--;
                }
            }
            if (!isEmpty) {
                updatePunchAbnormalData(punchStatusStatisticsList);
                mRvPunchAbnoremal.setVisibility(View.VISIBLE);
                mIvPunchNotAbnoremal.setVisibility(View.GONE);
            } else {
                mRvPunchAbnoremal.setVisibility(View.GONE);
                mIvPunchNotAbnoremal.setVisibility(View.VISIBLE);
            }
        } else {
            mRvPunchAbnoremal.setVisibility(View.GONE);
            mIvPunchNotAbnoremal.setVisibility(View.VISIBLE);
        }

        // Same in-place filtering for exception-request groups, with the same placeholder when
        // nothing is left.
        if (exceptionRequestStatisticsList != null && !exceptionRequestStatisticsList.isEmpty()) {
            boolean isEmpty = true;
            for (int i = 0, size = exceptionRequestStatisticsList.size(); i < size; i++) {
                PunchExceptionRequestStatisticsItemDTO dto = exceptionRequestStatisticsList.get(i);
                if (dto.getNum() != null && dto.getNum() > 0) {
                    isEmpty = false;
                } else {
                    exceptionRequestStatisticsList.remove(i);
                    i--;
                    size--;
                }
            }
            if (!isEmpty) {
                updateApplicationAbnormalData(exceptionRequestStatisticsList);
                mRvApplicationAbnoremal.setVisibility(View.VISIBLE);
                mIvApplicationNotAbnoremal.setVisibility(View.GONE);
            } else {
                mRvApplicationAbnoremal.setVisibility(View.GONE);
                mIvApplicationNotAbnoremal.setVisibility(View.VISIBLE);
            }
        } else {
            mRvApplicationAbnoremal.setVisibility(View.GONE);
            mIvApplicationNotAbnoremal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps each group in a new DataTree. A group whose count is exactly 0 gets an empty detail
     * list, so clicking it expands without a request. Every other group starts with null details,
     * which triggers a load on first click. Replacing punchStaticDts keeps its indexes aligned
     * with the adapter's new data.
     */
    private void updatePunchAbnormalData(List<PunchStatusStatisticsItemDTO> data) {
        punchStaticDts = new ArrayList<>();
        for (PunchStatusStatisticsItemDTO dataItem : data) {
            Integer itemNum = dataItem.getNum();
            List<PunchStatusItemDetailDTO> details = null;
            if (itemNum != null && itemNum == 0) {
                details = new ArrayList<>();
            }
            SecondaryListAdapter.DataTree<PunchStatusStatisticsItemDTO, PunchStatusItemDetailDTO> dataTree = new SecondaryListAdapter.DataTree<>(dataItem, details);
            punchStaticDts.add(dataTree);
        }
        mPunchAbnormalAdapter.setData(punchStaticDts);
    }

    /**
     * Same construction for exception-request groups, aligned with the application adapter.
     */
    private void updateApplicationAbnormalData(List<PunchExceptionRequestStatisticsItemDTO> data) {
        applicationStaticDts = new ArrayList<>();
        for (PunchExceptionRequestStatisticsItemDTO dataItem : data) {
            Integer itemNum = dataItem.getNum();
            List<PunchExceptionRequestItemDetailDTO> details = null;
            if (itemNum != null && itemNum == 0) {
                details = new ArrayList<>();
            }
            SecondaryListAdapter.DataTree<PunchExceptionRequestStatisticsItemDTO, PunchExceptionRequestItemDetailDTO> dataTree = new SecondaryListAdapter.DataTree<>(dataItem, details);
            applicationStaticDts.add(dataTree);
        }
        mApplicationAbnormalAdapter.setData(applicationStaticDts);
    }

    /**
     * All three UiProgress retry actions reload the monthly statistics with the loading page.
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
     * Called by the adapter on a tap and by onRestComplete once details arrive. It loads the
     * details when they are missing and toggles expansion when they are present.
     */
    @Override
    public void onGroupItemClick(Boolean isEnd, PunchAbnormalGroupHolder abnormalGroupHolder, final int abnormalGroupItemIndex) {
        if (abnormalGroupHolder == null) {
            return;
        }

        // Drops the punch-status type taken from the arguments.
        mStatusType = null;
        SecondaryListAdapter.DataTree<PunchStatusStatisticsItemDTO, PunchStatusItemDetailDTO> dataTree = punchStaticDts.get(abnormalGroupItemIndex);
        List<PunchStatusItemDetailDTO> details = dataTree.getSubItems();
        if (details == null) {
            // arrow state 2: details are being loaded
            if (this.abnormalGroupHolder != null && this.abnormalGroupHolder.getState() == PunchAbnormalGroupHolder.LOADING) {
                if (this.abnormalGroupItemIndex == abnormalGroupItemIndex) {
                    return;
                }
                if (aPunchStatusGsonRequest != null) {
                    executeCancel(aPunchStatusGsonRequest);
                }
                aPunchStatusError();
            }
            // Records this group as pending so the response can be written into the right
            // DataTree. Arrow and request follow.
            this.abnormalGroupHolder = abnormalGroupHolder;
            this.abnormalGroupItemIndex = abnormalGroupItemIndex;
            this.abnormalGroupHolder.updateArrow(PunchAbnormalGroupHolder.LOADING);
            listItemDetailsOfAPunchStatusRequest(dataTree.getGroupItem().getItemType());
        } else {
            // The adapter's per-group expanded flags are indexed like punchStaticDts.
            List<Boolean> punchAbnormalGroupItemStatus = mPunchAbnormalAdapter.getGroupItemStatus();
            Boolean status = punchAbnormalGroupItemStatus.get(abnormalGroupItemIndex);
            if (!status) {
                punchAbnormalGroupItemStatus.set(abnormalGroupItemIndex, true);
                // Child rows sit directly under the group row. For example, a group at adapter
                // position 3 with 4 details inserts rows 4 to 7, and collapsing removes the same
                // range.
                mPunchAbnormalAdapter.notifyItemRangeInserted(abnormalGroupHolder.getAdapterPosition() + 1, details.size());
            } else {
                punchAbnormalGroupItemStatus.set(abnormalGroupItemIndex, false);
                mPunchAbnormalAdapter.notifyItemRangeRemoved(abnormalGroupHolder.getAdapterPosition() + 1, details.size());
            }
            // The arrow follows the new state: it was collapsed, so it now shows expanded, and the
            // reverse.
            abnormalGroupHolder.updateArrow(status ? PunchAbnormalGroupHolder.UNEXPAND : PunchAbnormalGroupHolder.EXPAND);
        }
    }

    /**
     * Same load-or-toggle flow for exception-request groups, using applicationStaticDts and the
     * application adapter's flags.
     */
    @Override
    public void onGroupItemClick(Boolean isEnd, ApplicationAbnormalGroupHolder applicationGroupHolder, int applicationGroupItemIndex) {
        if (applicationGroupHolder == null) {
            return;
        }
        SecondaryListAdapter.DataTree<PunchExceptionRequestStatisticsItemDTO, PunchExceptionRequestItemDetailDTO> dataTree = applicationStaticDts.get(applicationGroupItemIndex);
        List<PunchExceptionRequestItemDetailDTO> details = dataTree.getSubItems();
        if (details == null) {
            // arrow state 2: details are being loaded
            if (this.applicationGroupHolder != null && this.applicationGroupHolder.getState() == ApplicationAbnormalGroupHolder.LOADING) {
                if (this.applicationGroupItemIndex == applicationGroupItemIndex) {
                    return;
                }

                if (aPunchExceptionGsonRequest != null) {
                    executeCancel(aPunchExceptionGsonRequest);
                }
                punchExceptionError();
            }
            this.applicationGroupHolder = applicationGroupHolder;
            this.applicationGroupItemIndex = applicationGroupItemIndex;
            this.applicationGroupHolder.updateArrow(ApplicationAbnormalGroupHolder.LOADING);
            listItemDetailsOfAPunchExceptionRequest(dataTree.getGroupItem().getItemType());
        } else {
            // Toggles this group's expanded flag, then inserts or removes its detail rows right
            // after the group row.
            List<Boolean> applicationAbnormalGroupItemStatus = mApplicationAbnormalAdapter.getGroupItemStatus();
            Boolean status = applicationAbnormalGroupItemStatus.get(applicationGroupItemIndex);
            if (!status) {
                applicationAbnormalGroupItemStatus.set(applicationGroupItemIndex, true);
                mApplicationAbnormalAdapter.notifyItemRangeInserted(applicationGroupHolder.getAdapterPosition() + 1, details.size());
            } else {
                applicationAbnormalGroupItemStatus.set(applicationGroupItemIndex, false);
                mApplicationAbnormalAdapter.notifyItemRangeRemoved(applicationGroupHolder.getAdapterPosition() + 1, details.size());
            }
            applicationGroupHolder.updateArrow(status ? ApplicationAbnormalGroupHolder.UNEXPAND : ApplicationAbnormalGroupHolder.EXPAND);
        }
    }

    /**
     * Pull-to-refresh reloads the same month without the full-page loading state.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        monthlyStatisticsByMemberRequest(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_punch_statistics_other, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The contact item is hidden when the viewed member is the logged-in user.
        MenuItem item = menu.findItem(R.id.menu_punch_contact_with_you);
        item.setVisible(!isMyself);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_punch_contact_with_you) {
            // Calls ContactInfoFragment.newInstance with the viewed member's ids and organization.
            // The base class's handling still decides the return value.
            ContactInfoFragment.newInstance(getContext(), mUserId, mUserDetailId, null, false, mOrganizationId);

        }
        return super.onOptionsItemSelected(item);
    }
}
