/*
 * Shows a meeting room's bookable grid of 15-minute slots across nine consecutive days and lets
 * the user pick a run of slots on one day to lock. Each detail query fills mIndexArray with slot
 * labels and mScheduleMap with one ScheduleEvent per cell keyed "slot,day", and the ScheduleView
 * reads both through the IScheduleLoader callbacks. Clicks move cells between IDLE, ACTIVE and
 * CONFLICT states and keep the chosen run in mScheduleEvents, whose first and last cells set
 * beginTimes and endTimes for the lock request. REST results come back through the RestCallback
 * methods, switched on the request id, while paging or picking a date moves mCalendar and queries
 * again.
 */
package com.taltevo.android.oa.meeting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseActionBar;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.meeting.bean.MeetingRoomLockingEvent;
import com.taltevo.android.oa.meeting.bean.MeetingRoomStatusEvent;
import com.taltevo.android.oa.meeting.bean.MeetingStatusEvent;
import com.taltevo.android.oa.meeting.bean.OAMeetingEditParameter;
import com.taltevo.android.oa.meeting.bean.OAMeetingRoomParameter;
import com.taltevo.android.oa.meeting.rest.GetMeetingRoomDetailInfoRequest;
import com.taltevo.android.oa.meeting.rest.MeetingReservationLockTimeRequest;
import com.taltevo.android.oa.meeting.schedule.IScheduleLoader;
import com.taltevo.android.oa.meeting.schedule.ScheduleView;
import com.taltevo.android.oa.meeting.schedule.model.IndexHeader;
import com.taltevo.android.oa.meeting.schedule.model.ScheduleEvent;
import com.taltevo.android.oa.meeting.utils.DateHelper;
import com.taltevo.android.oa.meeting.view.OAMeetingRoomActivityDatePopupWindow;
import com.taltevo.android.oa.meeting.view.OAMeetingRoomLockedPopupWindow;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationDetailDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationLockTimeCommand;
import com.taltevo.officeauto.rest.meeting.room.GetMeetingRoomDetailCommand;
import com.taltevo.officeauto.rest.meeting.room.MeetingRoomDetailInfoDTO;
import com.taltevo.officeauto.rest.meeting.room.MeetingRoomReservationDTO;
import com.taltevo.officeauto.rest.meeting.room.MeetingRoomReservationTimeDTO;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingGetMeetingRoomDetailInfoRestResponse;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingMeetingReservationLockTimeRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own schedule loader, cell click listener, REST callback and progress callback, so
 * all grid state lives in the fields below and is rebuilt from scratch on each detail response.
 */
public class OAMeetingRoomActivity extends BaseFragmentActivity implements ScheduleView.EventClickListener, IScheduleLoader, RestCallback, UiProgress.Callback {

    /**
     * Request ids set on each outgoing request and read back in onRestComplete, onRestError and
     * onRestStateChanged to tell the calls apart.
     */
    private static final int GET_MEETING_ROOM_DETAIL_INFO_REQUEST = 0;
    private static final int MEETING_RESERVATION_LOCK_TIME_REQUEST = 1;
    private static final int UPDATE_MEETING_RESERVATION_LOCK_TIME_REQUEST = 2;

    /**
     * One grid slot is 15 minutes, 900,000 ms; slot labels, reservation-to-slot mapping and the
     * end of a selection (last slot start plus ONE_PERIOD) all step by this.
     */
    private static final long ONE_PERIOD = 15 * 60 * 1000L;
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;
    /**
     * Days per page: a query spans the start day plus 8 more, and paging, clamping and the day
     * labels all use this count.
     */
    private static final int DATE_COUNT = 9;

    private LinearLayout mllContainer;
    private FrameLayout mFlContainer;
    private LinearLayout mllContent;
    private UiProgress mProgress;

    private ScheduleView mSvOAMeetingReservation;
    private TextView mOAMeetingSelectedTime;
    private TextView mOAMeetingSelectedDate;
    private SubmitMaterialButton mTvOAMeetingReservation;

    /**
     * Offset in ms from midnight of the first slot row, 28,800,000 (8:00) by default and
     * overwritten by the room's opening time in updateUI; being static, it is shared by every
     * instance of this activity and holds the last response's value.
     */
    private static long START_TIME = 8 * 60 * 60 * 1000L;

    // 选择方向
    private enum Direction {
        positive, //向右
        negative, //向左
        empty,  //空
    }

    /**
     * Positive when the clicked slot is later than the first selected one, negative when earlier,
     * empty after a fresh, single or cleared selection.
     */
    private Direction mCurrentDirection;
    /**
     * The month pattern is read from app resources when the activity object is built; it feeds the
     * month heading returned by onContextDisplayLoader.
     */
    private final SimpleDateFormat FORMAT_MM = new SimpleDateFormat(TaltevoApp.getContext().getString(R.string.oa_meeting_month_format), Locale.CHINA);
    /**
     * Day column labels: two-digit day of month, two spaces, short weekday, in the Chinese locale.
     */
    private final SimpleDateFormat FORMAT_DD_WEEKDAY = new SimpleDateFormat("dd  EE", Locale.CHINA);
    /**
     * First day of the shown page; every query, paging step, clamp and the month heading derive
     * from it.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    /**
     * Cell to scroll to after a load: the row is the slot index plus one and the column is the
     * day; both zero means none chosen yet, which lets updateScheduleData take the first open
     * cell.
     */
    private int mDefaultShowRow = 0;
    private int mDefaultShowColumn = 0;

    /**
     * Slot labels keyed 0..n-1; its size is the number of slot rows every loop and key uses.
     */
    private final SparseArray<String> mIndexArray = new SparseArray<>();
    private final SparseArray<IndexHeader> mIndexHeaderArray = new SparseArray<>();
    /**
     * Day labels keyed 0..8, rebuilt at the end of updateScheduleData.
     */
    private final SparseArray<String> mColumnArray = new SparseArray<>();
    private final SparseArray<Calendar> mCurrentCalendar = new SparseArray<>();
    //所有vector封装后的数据结构集合
    private final ArrayMap<String, ScheduleEvent> mScheduleMap = new ArrayMap<>();
    /**
     * Current selection, kept in time order within one day: extending left uses addFirst, so the
     * first element is always the earliest slot and the last the latest.
     */
    private final LinkedList<ScheduleEvent> mScheduleEvents = new LinkedList<>();
    /**
     * Cells of one booking currently drawn as CONFLICT_HIGHLIGHT; they are set back to CONFLICT
     * when the locked popup closes or a free cell is clicked.
     */
    private final LinkedList<ScheduleEvent> mConflictHighlightScheduleEvents = new LinkedList<>();

    /**
     * True only when the parameter carried a meeting id above zero; in that mode the meeting's own
     * booked slots stay selectable and failures use the change wording.
     */
    private boolean isEditMeeting;
    /**
     * Absolute start and end in ms of the current selection, written by updateRservationDateUI and
     * read by meetingReservationLockTimeRequest.
     */
    private long beginTimes;
    private long endTimes;
    private Long mMeetingId;
    private Long mOrganizationId;
    private Long mMeetingRoomId;
    private OAMeetingRoomActivityDatePopupWindow popupWindow;
    private MeetingRoomDetailInfoDTO dto;
    /**
     * Defaults to now and is replaced by the parameter's start time when an argument is passed.
     */
    private Long mStartTimes = System.currentTimeMillis();

    /**
     * The parameter travels as JSON under "OAMeetingRoomParameter" and is parsed back in
     * parseArgument.
     */
    public static void actionActivity(Context context, OAMeetingRoomParameter parameter) {
        Intent intent = new Intent(context, OAMeetingRoomActivity.class);
        intent.putExtra("OAMeetingRoomParameter", GsonHelper.toJson(parameter));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_meeting_room);
        initialize();
    }

    private void initialize() {
        // Order matters: ids must be parsed before initData sends the first query, and views must
        // be found before listeners are attached to them.
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        final Intent intent = getIntent();
        String oaMeetingRoomParameter = intent.getStringExtra("OAMeetingRoomParameter");
        // Without the extra, room and organization ids stay null, edit mode stays off and
        // mStartTimes keeps the current time.
        if (!TextUtils.isEmpty(oaMeetingRoomParameter)) {
            OAMeetingRoomParameter parameter = GsonHelper.fromJson(oaMeetingRoomParameter, OAMeetingRoomParameter.class);
            mOrganizationId = parameter.getOrganizationId();
            mMeetingRoomId = parameter.getMeetingRoomId();
            mMeetingId = parameter.getMeetingId();
            mStartTimes = parameter.getStartTimes();
            // A null, zero or negative meeting id means a new reservation rather than a change.
            isEditMeeting = mMeetingId != null && mMeetingId > 0;
        }
    }

    private void initView() {
        mllContainer = findViewById(R.id.ll_container);
        mFlContainer = findViewById(R.id.fl_container);
        mllContent = findViewById(R.id.ll_content_container);
        mSvOAMeetingReservation = findViewById(R.id.sv_oa_meeting_reservation);
        mOAMeetingSelectedTime = findViewById(R.id.tv_oa_meeting_selected_time);
        mOAMeetingSelectedDate = findViewById(R.id.tv_oa_meeting_selected_date);
        mTvOAMeetingReservation = findViewById(R.id.tv_oa_meeting_submit);

        // The progress helper swaps between the frame container and the content view; it is used
        // here for the blank page shown when the room detail query fails with the handled code.
        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer,mllContent);

        initScheduleView();
    }

    private void initScheduleView() {
        // The grid starts in AUTO type with an empty placeholder; notifyScheduleViewDataChange
        // switches it to THREE once data exists.
        mSvOAMeetingReservation.setEmptyDisplay("");
        mSvOAMeetingReservation.setScheduleType(ScheduleView.Type.AUTO);
    }

    private void initListener() {
        mTvOAMeetingReservation.setOnClickListener(mildClickListener);
        mSvOAMeetingReservation.setEventClickListener(this);
        mSvOAMeetingReservation.setScheduleLoader(this);
        mSvOAMeetingReservation.setOnHorizontalRightScrollListener(new ScheduleView.HorizontalRightScrollListener() {
            @Override
            public void onHorizontalRightScrollListener() {
                // Ignores swipes while a detail query is running, so one swipe cannot advance the
                // page twice.
                if (mSvOAMeetingReservation.isLoading()){
                    return;
                }
                // 最后一页的起始日期不超过可预约最大日期前9天
                long maxTime = DateHelper.getMaximumCalendar().getTimeInMillis() - DATE_COUNT * ONE_DAY;
                // maxTime is the last day that can still begin a full 9-day page; when the page
                // already starts that day there is nothing further to show.
                if (DateHelper.isSampleday(mCalendar.getTimeInMillis(), maxTime)) {
                    return;
                }

                // Example: page starts on day D and maxTime falls on D+5; adding 9 days passes
                // maxTime, so the page is clamped to start at D+5 and overlaps the previous one by
                // four days.
                mCalendar.add(Calendar.DATE, DATE_COUNT);

                if (mCalendar.getTimeInMillis() > maxTime) {
                    mCalendar.setTimeInMillis(maxTime);
                }
                // Clearing the default lets updateScheduleData scroll to the first open cell of
                // the new page.
                mDefaultShowRow = 0;
                mDefaultShowColumn = 0;
                getMeetingRoomDetailInfoRequest();
            }
        });

        mSvOAMeetingReservation.setOnHorizontalLeftScrollListener(new ScheduleView.HorizontalLeftScrollListener() {
            @Override
            public void onHorizontalLeftScrollListener() {
                if (mSvOAMeetingReservation.isLoading()){
                    return;
                }
                // A page that already starts today cannot move further back.
                if (DateHelper.isSampleday(System.currentTimeMillis(), mCalendar.getTimeInMillis())) {
                    return;
                }

                mCalendar.add(Calendar.DATE, -DATE_COUNT);

                // Going back past today clamps the page to start now and shows column 0; otherwise
                // column 8 is shown, the last day of the earlier page, which sits next to the page
                // just left.
                if (mCalendar.getTimeInMillis() < System.currentTimeMillis()) {
                    mCalendar.setTimeInMillis(System.currentTimeMillis());
                    mDefaultShowColumn = 0;
                } else {
                    mDefaultShowColumn = DATE_COUNT - 1;
                }
                mDefaultShowRow = 0;
                getMeetingRoomDetailInfoRequest();
            }
        });

        mSvOAMeetingReservation.setSwitcherClickListener(() -> {
            // The popup and its dismiss listener are built once; later opens only resync its
            // current and selected day with mCalendar.
            if (popupWindow == null) {
                popupWindow = new OAMeetingRoomActivityDatePopupWindow(this, mllContainer, mCalendar);
                popupWindow.setOnDismissListener((calendar, selectedCalendar) -> {
                    // Only a different day reloads; dismissing without a choice or picking the day
                    // already shown leaves the grid as is.
                    if (selectedCalendar != null && !DateHelper.isSampleday(mCalendar.getTimeInMillis(), selectedCalendar.getTimeInMillis())) {
                        mCalendar.setTimeInMillis(selectedCalendar.getTimeInMillis());
                        // Same clamp as paging, so a picked day near the booking limit still
                        // yields a full 9-day page.
                        long maxTime = DateHelper.getMaximumCalendar().getTimeInMillis() - DATE_COUNT * ONE_DAY;
                        if (mCalendar.getTimeInMillis() > maxTime) {
                            mCalendar.setTimeInMillis(maxTime);
                        }
                        mDefaultShowRow = 0;
                        mDefaultShowColumn = 0;
                        getMeetingRoomDetailInfoRequest();
                    }
                });
            } else {
                popupWindow.setCurrentCalendar(mCalendar);
                popupWindow.setSelectedCalendar(mCalendar);
            }
            BaseActionBar baseActionBar = getBaseActionBar();
            // The popup is shown only when an action bar exists, dropped down from its custom
            // view.
            if (baseActionBar != null) {
                View customView = baseActionBar.getActionBar().getCustomView();
                popupWindow.showAsDropDown(customView);
            }
        });
    }

    private void initData() {
        // A positive start time moves the first page to the caller's day, clamped so a full page
        // still fits before the booking limit.
        if (mStartTimes > 0){
            mCalendar.setTimeInMillis(mStartTimes);
            long maxTime = DateHelper.getMaximumCalendar().getTimeInMillis() - DATE_COUNT * ONE_DAY;
            if (mCalendar.getTimeInMillis() > maxTime) {
                mCalendar.setTimeInMillis(maxTime);
            }
            mDefaultShowRow = 0;
            mDefaultShowColumn = 0;
        }
        // Sets the submit text before the first query; the button stays disabled until a selection
        // exists.
        mTvOAMeetingReservation.setText(R.string.activity_oa_meeting_room_text_0);
        getMeetingRoomDetailInfoRequest();
    }

    private void setSubTitle(int number){
        BaseActionBar baseActionBar = getBaseActionBar();
        // A seat count of zero or less, which updateUI also uses for a missing count, leaves the
        // subtitle unchanged.
        if (baseActionBar != null && number > 0){
            baseActionBar.setSubtitle(getString(R.string.oa_meeting_can_accommodate_person_format , number));
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Every branch, including unknown ids, reports the response as handled by returning true.
        switch (request.getId()) {
            case GET_MEETING_ROOM_DETAIL_INFO_REQUEST:
                // The loading flag is cleared before the type check so paging works again even
                // when the response is not usable.
                mSvOAMeetingReservation.setLoading(false);
                if (response instanceof MeetingGetMeetingRoomDetailInfoRestResponse){
                    dto = ((MeetingGetMeetingRoomDetailInfoRestResponse) response).getResponse();
                    if (dto != null) {
                        // The query start is read back from this request's command rather than
                        // mCalendar, so cell dates match the page that was asked for.
                        long queryStartDate = ((GetMeetingRoomDetailCommand)request.getCommand()).getQueryStartDate();
                        updateUI(dto ,queryStartDate);
                    }
                }
                return true;
            case MEETING_RESERVATION_LOCK_TIME_REQUEST:
                hideLoadingProgress();
                if (response instanceof MeetingMeetingReservationLockTimeRestResponse){
                    MeetingReservationDetailDTO reservationDTO = ((MeetingMeetingReservationLockTimeRestResponse) response).getResponse();
                    if (reservationDTO != null) {
                        // On a successful lock, other screens get MeetingRoomLockingEvent and the
                        // edit screen opens in locking mode with the returned reservation.
                        EventBus.getDefault().post(new MeetingRoomLockingEvent(reservationDTO));
                        OAMeetingEditParameter parameter = new OAMeetingEditParameter(OAMeetingEditParameter.LOCKING_MEETING_ROOM);
                        parameter.setOrganizationId(mOrganizationId);
                        parameter.setReservationDTO(reservationDTO);
                        OAMeetingEditActivity.actionActivity(this, parameter);
                    }
                }
                return true;
            case UPDATE_MEETING_RESERVATION_LOCK_TIME_REQUEST:
                hideLoadingProgress();
                if (response instanceof MeetingMeetingReservationLockTimeRestResponse){
                    MeetingReservationDetailDTO reservationDTO = ((MeetingMeetingReservationLockTimeRestResponse) response).getResponse();
                    if (reservationDTO != null) {
                        // Posts the reservation itself, the type the
                        // getMeetingReservationDetailDTO subscriber below receives, then opens the
                        // detail screen with the organization id and the reservation as JSON.
                        EventBus.getDefault().post(reservationDTO);
                        String json = GsonHelper.newGson().toJson(reservationDTO, MeetingReservationDetailDTO.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("organizationId",mOrganizationId);
                        bundle.putString("MeetingReservationDetailDTO", json);
                        OAMeetingDetailActivity.actionActivity(this,bundle);
                        ToastManager.show(this,getString(R.string.oa_meeting_change_the_success));
                    }else {
                        ToastManager.show(this,getString(R.string.oa_meeting_change_the_failure));
                    }
                }
                return true;
            default:break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {

        // Returns true for the cases handled here and false for any other request id or error
        // code.
        switch (request.getId()) {
            case GET_MEETING_ROOM_DETAIL_INFO_REQUEST:
                mSvOAMeetingReservation.setLoading(false);
                // For the detail query this code switches to the blank page; other codes fall
                // through to return false.
                if (errorCode == 100000) {
                    loadSuccessButEmpty();
                    return true;
                }
                break;
            case MEETING_RESERVATION_LOCK_TIME_REQUEST:
                hideLoadingProgress();
                // These codes show a failure dialog with the server's description, titled change
                // or reservation failure by mode; closing it queries the grid again.
                switch (errorCode) {
                    case 100000:
                    case 100008:
                    case 100009:
                    case 100014:
                    case 100015:
                        showFailureDialog(getString(isEditMeeting ? R.string.oa_meeting_change_the_failure
                                : R.string.oa_meeting_reservation_failure), errorCode, errorDescription);
                        return true;
                }
                break;
            case UPDATE_MEETING_RESERVATION_LOCK_TIME_REQUEST:
                hideLoadingProgress();
                switch (errorCode) {
                    case 100000:
                    case 100008:
                    case 100009:
                    case 100014:
                    case 100015:
                        // This code also posts MeetingStatusEvent before the dialog, in addition
                        // to what the other listed codes do.
                        if (errorCode == 100015) {
                            EventBus.getDefault().post(new MeetingStatusEvent());
                        }
                        showFailureDialog(getString(R.string.oa_meeting_change_the_failure), errorCode, errorDescription);
                        return true;

                    case 100007://无操作权限
                        showNotPermissionDialog(getString(R.string.oa_meeting_change_the_failure));
                        return true;

                    case 100010://会议取消
                        showMeetingCancelDialog(getString(R.string.oa_meeting_change_the_failure));
                        return true;
                }
                break;

            default:
                break;
        }
        return false;
    }

    //会议已取消的提示框
    private void showMeetingCancelDialog(String title) {
        // The dialog cannot be cancelled; its only button posts MeetingStatusEvent and opens the
        // detail screen by meeting reservation id and organization id, both unboxed from the
        // fields.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(R.string.meeting_has_been_cancelled);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.forum_know, (dialog, which) -> {
            dialog.cancel();
            EventBus.getDefault().post(new MeetingStatusEvent());
            Bundle bundle = new Bundle();
            bundle.putLong("meetingReservationId",mMeetingId);
            bundle.putLong("organizationId",mOrganizationId);
            OAMeetingDetailActivity.actionActivity(this,bundle);
        });
        builder.show();
    }

    // 没有权限的提示框
    private void showNotPermissionDialog(String title) {
        // Same flow as the cancelled-meeting dialog, differing only in message and button text.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(R.string.oa_meeting_not_authorized_to_operation);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.know_the, (dialog, which) -> {
            dialog.cancel();
            EventBus.getDefault().post(new MeetingStatusEvent());
            Bundle bundle = new Bundle();
            bundle.putLong("meetingReservationId",mMeetingId);
            bundle.putLong("organizationId",mOrganizationId);
            OAMeetingDetailActivity.actionActivity(this,bundle);
        });
        builder.show();
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING turns on the grid's loading flag or the button's loading state, and QUIT turns
        // them off again just as the complete and error callbacks do.
        switch (state) {
            case RUNNING:
                switch (request.getId()) {
                    case GET_MEETING_ROOM_DETAIL_INFO_REQUEST:
                        mSvOAMeetingReservation.setLoading(true);
                        break;
                    case MEETING_RESERVATION_LOCK_TIME_REQUEST:
                        showLoadingProgress(getString(R.string.oa_meeting_in_the_reservation));
                        break;
                    case UPDATE_MEETING_RESERVATION_LOCK_TIME_REQUEST:
                        showLoadingProgress(getString(R.string.in_the_change));
                        break;
                    default:
                        break;
                }
                break;
            case QUIT:
                switch (request.getId()) {
                    case GET_MEETING_ROOM_DETAIL_INFO_REQUEST:
                        mSvOAMeetingReservation.setLoading(false);
                        break;
                    case MEETING_RESERVATION_LOCK_TIME_REQUEST:
                        hideLoadingProgress();
                        break;
                    case UPDATE_MEETING_RESERVATION_LOCK_TIME_REQUEST:
                        hideLoadingProgress();
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Only the submit button uses this listener; it locks the range held in beginTimes and
     * endTimes, which the button's enabled state ties to a non-empty selection.
     */
    private final MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_oa_meeting_submit:
                    meetingReservationLockTimeRequest();
                    break;
            }
        }
    };

    private void showLoadingProgress(String message) {
        // Shows the progress message and puts the submit button in its loading state until
        // hideLoadingProgress.
        showProgress(message);
        // 2: 加载中
        mTvOAMeetingReservation.updateState(2);
    }

    private void hideLoadingProgress() {
        hideProgress();
        // 1: 正常
        mTvOAMeetingReservation.updateState(1);
    }

    /**
     * 查询会议室基本信息
     */
    private void getMeetingRoomDetailInfoRequest() {
        // The query covers 9 days: from the page start to the same time of day 8 days later, for
        // example the 1st through the 9th.
        GetMeetingRoomDetailCommand cmd = new GetMeetingRoomDetailCommand();
        cmd.setMeetingRoomId(mMeetingRoomId);
        cmd.setOrganizationId(mOrganizationId);
        cmd.setQueryStartDate(mCalendar.getTimeInMillis());
        cmd.setQueryEndDate(mCalendar.getTimeInMillis() + 8 * ONE_DAY);
        GetMeetingRoomDetailInfoRequest request = new GetMeetingRoomDetailInfoRequest(this, cmd);
        request.setId(GET_MEETING_ROOM_DETAIL_INFO_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * 锁定会议室时间
     */
    private void meetingReservationLockTimeRequest() {
        MeetingReservationLockTimeCommand cmd = new MeetingReservationLockTimeCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setMeetingRoomId(mMeetingRoomId);
        // Begin and end are sent as DateHelper time-of-day values and the meeting date as the full
        // begin ms; the reservation id is added only in edit mode.
        cmd.setBeginTime(DateHelper.getHhmmssByTime(beginTimes));
        cmd.setEndTime(DateHelper.getHhmmssByTime(endTimes));
        cmd.setMeetingDate(beginTimes);
        if (mMeetingId != null && mMeetingId > 0L) {
            cmd.setMeetingReservationId(mMeetingId);
        }
        MeetingReservationLockTimeRequest request = new MeetingReservationLockTimeRequest(this, cmd);
        request.setId(MEETING_RESERVATION_LOCK_TIME_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Builds one cell per slot and day, overlays the response's bookings, picks the default scroll
     * cell, rebuilds the day labels and refreshes the view; updateUI must have filled mIndexArray
     * and START_TIME first.
     */
    private void updateScheduleData(MeetingRoomDetailInfoDTO dto , long timeInMillis) {
        Calendar todayCalendar = Calendar.getInstance();
        // DateHelper's time-of-day value for now, compared against slot offsets only in column 0
        // and only when the page starts today.
        long moment = DateHelper.getHhmmssByTime(todayCalendar.getTimeInMillis());
        boolean isSampleDay = false;
        for (int j = 0; j < DATE_COUNT; j++) {
            // Only column 0 can be today, since left paging never lets the page start before now.
            isSampleDay = j == 0 && DateHelper.isSampleday(todayCalendar.getTimeInMillis() , timeInMillis);
            for (int i = 0; i < mIndexArray.size(); i++) {
                String key = i + "," + j;
                //白天某个时间
                long vectorTime = START_TIME + (long)i * ONE_PERIOD + (long)j * ONE_DAY;
                ScheduleEvent.Status status;
                // On today's column, slots starting at or before now are disabled; with now at
                // 9:10 and opening at 8:00, slots 8:00 through 9:00 are disabled and 9:15 onward
                // stay IDLE.
                if (isSampleDay && vectorTime <= moment) {
                    status = ScheduleEvent.Status.DISABLE;
                }else {
                    status = ScheduleEvent.Status.IDLE;
                    //default showed position
                    if (mDefaultShowRow == 0 && mDefaultShowColumn == 0) {
                        this.mDefaultShowRow = i + 1;
                        this.mDefaultShowColumn = j;
                    }
                }
                // Turns the offset into absolute ms: the query start minus its time of day gives
                // midnight of the first day, plus the offset; this value becomes the cell's tag as
                // a decimal string.
                vectorTime = timeInMillis - DateHelper.getHhmmssByTime(timeInMillis) + vectorTime;
                int id = j * i +i;
                ScheduleEvent scheduleEvent = new ScheduleEvent(id, status, "", String.valueOf(vectorTime), key, "");
                // Keys are "slot,day", so the first part is the slot row and the second the day
                // column.
                mScheduleMap.put(key, scheduleEvent);
            }
        }
        List<MeetingRoomReservationDTO> meetingRoomReservationDTOs = dto.getMeetingRoomReservationDTOs();
        // A missing booking list is treated as empty, leaving every cell IDLE or DISABLE.
        if (meetingRoomReservationDTOs == null) {
            meetingRoomReservationDTOs = new ArrayList<>();
        }
        for (MeetingRoomReservationDTO model : meetingRoomReservationDTOs) {
            long meetingDate = model.getMeetingDate() + START_TIME; //timeInMillis
            // The booking's date plus the opening offset is mapped to the page's day column by
            // DateHelper relative to the query start.
            int rowIndex = DateHelper.getRowByDate(meetingDate, timeInMillis);

            for (MeetingRoomReservationTimeDTO time : model.getReservationTimeDTOS()) {
                String jsonTag = GsonHelper.toJson(time);
                long beginTime = time.getBeginTime();
                long endTime = time.getEndTime();
                // Slots run from the begin slot up to but not including the end slot; with opening
                // at 8:00, a 9:00-10:00 booking gives 4 and 8, marking slots 4 to 7.
                long beginVectorValue = (beginTime - START_TIME) / ONE_PERIOD;
                long endVectorValue = (endTime - START_TIME) / ONE_PERIOD;
                String cate = String.valueOf(time.getMeetingReservationId());
                for (int i = (int)beginVectorValue; i < endVectorValue; i++) {
                    String key = i + "," + rowIndex;
                    ScheduleEvent scheduleEvent = mScheduleMap.get(key);
                    // Slots that fall outside the page or outside opening hours have no cell and
                    // are skipped.
                    if (scheduleEvent != null) {
                        ScheduleEvent.Status status;
                        // A past slot stays DISABLE even when booked.
                        if (scheduleEvent.getStatus() == ScheduleEvent.Status.DISABLE) {
                            status = ScheduleEvent.Status.DISABLE;
                        } else if (isEditMeeting && mMeetingId.equals(time.getMeetingReservationId())) {
                            status = ScheduleEvent.Status.IDLE;
                            scheduleEvent.setJsonTag(String.valueOf(meetingDate + i * ONE_PERIOD));
                        }else{
                            //conflict behavior
                            scheduleEvent.setJsonTag(jsonTag);
                            status = ScheduleEvent.Status.CONFLICT;
                            scheduleEvent.setCate(cate);
                        }
                        scheduleEvent.setStatus(status);
                    }
                }
            }
        }

        /**
         * timeInMillis默认日期，关联显示的位置
         */
        for (int i = 0; i < mIndexArray.size(); i++) {
            // After the overlay, scans the default day for its first ACTIVE or IDLE slot and
            // scrolls there; left paging relies on this because it sets column 8 with row 0, which
            // the first loop never overwrites.
            String key = i + "," + this.mDefaultShowColumn;
            ScheduleEvent scheduleEvent = mScheduleMap.get(key);
            //defaultShowedEventPositon 默认显示的行
            ScheduleEvent.Status status = scheduleEvent.getStatus();
            if (status != null && (status == ScheduleEvent.Status.ACTIVE || status == ScheduleEvent.Status.IDLE)) {
                this.mDefaultShowRow = i + 1;
                break;
            }
        }

        // Day labels are rebuilt from a copy of mCalendar so the page start itself is not moved.
        mColumnArray.clear();
        mCurrentCalendar.clear();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mCalendar.getTime());

        // One label per day of the page, advancing the copy a day at a time.
        for (int i = 0; i < DATE_COUNT; i++) {
            Log.d("aaa" , FORMAT_DD_WEEKDAY.format(calendar.getTime()));
            mColumnArray.put(i, FORMAT_DD_WEEKDAY.format(calendar.getTime()));

            mCurrentCalendar.put(i, (Calendar) mCalendar.clone());
            calendar.add(Calendar.DATE, 1);
        }
        notifyScheduleViewDataChange();
    }

    private void updateUI(MeetingRoomDetailInfoDTO response , long timeInMillis) {

        // A missing name falls back to the default title and a missing seat count to 0, which
        // hides the subtitle.
        String meetingRoomName = TextUtils.isEmpty(response.getName()) ? getString(R.string.oa_meeting_room_detail) : response.getName();
        int seatCount = response.getSeatCount() == null ? 0 : response.getSeatCount();
        setTitle(meetingRoomName);
        setSubTitle(seatCount);
        //清空之前的数据
        mScheduleEvents.clear();
        mScheduleMap.clear();
        mIndexArray.clear();
        // Missing opening hours default to 8:00 and 20:00 as ms offsets from midnight.
        long openBeginTime = response.getOpenBeginTime() == null ? 8 * 60 * 60 * 1000L : response.getOpenBeginTime();
        long openEndTime = response.getOpenEndTime() == null ? 20 * 60 * 60 * 1000L : response.getOpenEndTime();
        // START_TIME is set before the slot rows are built and before updateScheduleData reads it
        // for every cell and booking.
        START_TIME = openBeginTime;
        // A negative closing time returns after the clear, leaving the grid empty and the view not
        // refreshed.
        if (openEndTime < 0) {
            return;
        }
        // One row per 15 minutes from opening to closing, labelled begin~end; 8:00 to 20:00 gives
        // 48 rows, and 8:00 to 8:20 gives 2 rows, the second ending at 8:30.
        while (openBeginTime < openEndTime) {
            String begin = DateHelper.getTimeStrByLong(openBeginTime);
            openBeginTime += ONE_PERIOD;
            String end = DateHelper.getTimeStrByLong(openBeginTime) ;
            mIndexArray.put(mIndexArray.size(), begin + "~" + end);
        }
        mSvOAMeetingReservation.notifyDataChanged();

        updateScheduleData(response ,timeInMillis);
    }

    private void notifyScheduleViewDataChange() {
        // Scrolls only when slots, days and cells all exist; the date panel is refreshed either
        // way, with !isEditMeeting as the enable flag for submit.
        if (!isEmpty()) {
            mSvOAMeetingReservation.setScheduleType(ScheduleView.Type.THREE);
            mSvOAMeetingReservation.notifyDataChanged();
            //default showed position
            mSvOAMeetingReservation.scrollTo(mDefaultShowRow, this.mDefaultShowColumn);
        }
        updateRservationDateUI(!isEditMeeting);
    }

    private void updateSelectedItemContext() {
        // One selected cell gets the combined start-or-end label; with more, the first gets the
        // start label, the last the end label and the middle cells the lower-light state, all on
        // the same objects mScheduleMap holds.
        if (!mScheduleEvents.isEmpty()) {
            if (mScheduleEvents.size() == 1) {
                mScheduleEvents.get(0).setDisplay(getString(R.string.oa_meeting_start_or_end));
                mSvOAMeetingReservation.notifyDataChanged();
            }else{
                ScheduleEvent scheduleEventStart = mScheduleEvents.get(0);
                ScheduleEvent scheduleEventEnd = mScheduleEvents.get(mScheduleEvents.size()-1);
                int curruntColumnIndex = getEventColumnIndex(scheduleEventStart);
                int nextColumnIndex = getEventColumnIndex(scheduleEventStart);
                if (curruntColumnIndex> nextColumnIndex) {
                    scheduleEventEnd.setDisplay(getString(R.string.start));
                    scheduleEventStart.setDisplay(getString(R.string.end));
                }else{
                    scheduleEventStart.setDisplay(getString(R.string.start));
                    scheduleEventEnd.setDisplay(getString(R.string.end));
                }
                for (int i = 1; i < mScheduleEvents.size() - 1 ; i++) {
                    ScheduleEvent scheduleEvent = mScheduleEvents.get(i);
                    scheduleEvent.setStatus(ScheduleEvent.Status.ACTIVTE_LOWER_LIGHT );
                }
                mSvOAMeetingReservation.notifyDataChanged();
            }

        }
    }

    /**
     * True when any of the three collections is empty, in which case the grid is neither switched
     * to THREE nor scrolled.
     */
    private boolean isEmpty() {
        return mIndexArray.size() == 0 || mColumnArray.size() == 0 || mScheduleMap.size() == 0;
    }

    @Override
    protected void onDestroy() {
        // Drops the view reference before the base class tears the screen down.
        mSvOAMeetingReservation = null;
        super.onDestroy();
    }

    /**
     * month
     *
     * @return
     */
    @Override
    public String onContextDisplayLoader() {
        // Month heading of the page start, prefixed with "_".
        return "_" + FORMAT_MM.format(mCalendar.getTime());
    }

    /**
     * index
     *
     * @return
     */
    @Override
    public SparseArray<String> onIndexLoader() {
        // The loaders hand back the live collections, so the view sees whatever they hold when
        // notifyDataChanged is called.
        return mIndexArray;
    }

    @Override
    public SparseArray<IndexHeader> onIndexHeadLoader() {
        return mIndexHeaderArray;
    }

    /**
     * line
     *
     * @return
     */
    @Override
    public SparseArray<String> onColumnLoader() {
        return mColumnArray;
    }

    /**
     * Vector
     *
     * @return
     */
    @Override
    public ArrayMap<String, ScheduleEvent> onOriginLoader() {
        return mScheduleMap;
    }

    @Override
    public void onEventClick(String key, ScheduleEvent scheduleEvent) {
        // Past slots ignore the click entirely, without refreshing the date panel.
        if (scheduleEvent.status.equals(ScheduleEvent.Status.DISABLE)) {
            //过去的时间，不能预约
            return;
        }
        //当前日期已被预约
        if (scheduleEvent.status.equals(ScheduleEvent.Status.CONFLICT) || scheduleEvent.status.equals(ScheduleEvent.Status.CONFLICT_HIGHLIGHT)) {
            //清空之前的选中项
            clearScheduleEvent();
            //当前点击后的状态，例如：由灰色变为银色，或者相反
            ScheduleEvent.Status conflictStatus = scheduleEvent.status;
            // Toggles the clicked cell between CONFLICT and CONFLICT_HIGHLIGHT; conflictStatus
            // keeps its old status so only neighbours still in that old status are changed with
            // it.
            scheduleEvent.status = scheduleEvent.status.equals(ScheduleEvent.Status.CONFLICT) ? ScheduleEvent.Status.CONFLICT_HIGHLIGHT : ScheduleEvent.Status.CONFLICT;
            //上次之存在高亮显示项 mConflictHighlightScheduleEvents
            if (!this.mConflictHighlightScheduleEvents.isEmpty()) {
                //如果当前点击的是银色
                if (scheduleEvent.status.equals(ScheduleEvent.Status.CONFLICT_HIGHLIGHT)) {
                    // When a new booking is highlighted, the previously highlighted cells go back
                    // to CONFLICT and the list restarts with this cell, so one booking is
                    // highlighted at a time.
                    for (ScheduleEvent highlightScheduleEvent : this.mConflictHighlightScheduleEvents) {
                        highlightScheduleEvent.status = ScheduleEvent.Status.CONFLICT;
                        mScheduleMap.put(highlightScheduleEvent.key, highlightScheduleEvent);
                    }
                    this.mConflictHighlightScheduleEvents.clear();
                    mConflictHighlightScheduleEvents.add(scheduleEvent);
                }
            } else {
                if (scheduleEvent.status.equals(ScheduleEvent.Status.CONFLICT_HIGHLIGHT)) {
                    this.mConflictHighlightScheduleEvents.clear();
                    mConflictHighlightScheduleEvents.add(scheduleEvent);
                }
            }
            mScheduleMap.put(key, scheduleEvent);

            // By the key layout "slot,day", the column helper returns the slot and the row helper
            // the day.
            int columnConflictIndex = getEventColumnIndex(scheduleEvent);
            int rowConflictIndex = getEventRowIndex(scheduleEvent);

            //过去
            for (int i = columnConflictIndex - 1; i >= 0; i--) {
                // Walks earlier slots of the same day while they share the old status and
                // reservation id, giving each the new status; for a booking on slots 4 to 7,
                // clicking 6 changes 5 and 4 here.
                ScheduleEvent scheduleEventNext = mScheduleMap.get(i + "," + rowConflictIndex);
                if (scheduleEventNext == null || !scheduleEventNext.status.equals(conflictStatus) || !scheduleEvent.getCate().equals(scheduleEventNext.getCate())) {
                    break;
                }
                scheduleEventNext.status = scheduleEvent.status;
                mScheduleMap.put(i + "," + rowConflictIndex, scheduleEventNext);
                mConflictHighlightScheduleEvents.add(scheduleEventNext);
            }

            //将来
            for (int i = columnConflictIndex + 1; i < mIndexArray.size(); i++) {
                // Then walks later slots up to the last slot row, which for that same click
                // changes slot 7.
                ScheduleEvent scheduleEventNext = mScheduleMap.get(i + "," + rowConflictIndex);
                if (scheduleEventNext == null || !scheduleEventNext.status.equals(conflictStatus) || !scheduleEvent.getCate().equals(scheduleEventNext.getCate())) {
                    break;
                }
                scheduleEventNext.status = scheduleEvent.status;
                mScheduleMap.put(i + "," + rowConflictIndex, scheduleEventNext);
                mConflictHighlightScheduleEvents.add(scheduleEventNext);
            }

            mSvOAMeetingReservation.notifyDataChanged();

            // A conflict cell's tag is the booking time JSON set in updateScheduleData, from which
            // the popup gets the date and times.
            String jsonTag = scheduleEvent.getJsonTag();
            MeetingRoomReservationTimeDTO meetingRoomRollectionTimeDTO = GsonHelper.newGson().fromJson(jsonTag, MeetingRoomReservationTimeDTO.class);
            showLockedPopWindow(meetingRoomRollectionTimeDTO.getMeetingDate() , meetingRoomRollectionTimeDTO.getBeginTime() , meetingRoomRollectionTimeDTO.getEndTime());

        } else {
            //银色
            if (!this.mConflictHighlightScheduleEvents.isEmpty()) {
                // Clicking a free cell first returns any highlighted booking to CONFLICT.
                for (ScheduleEvent highlightScheduleEvent : this.mConflictHighlightScheduleEvents) {
                    highlightScheduleEvent.status = ScheduleEvent.Status.CONFLICT;
                    mScheduleMap.put(key, scheduleEvent);
                }
                this.mConflictHighlightScheduleEvents.clear();
            }
            //情景1
            if (mScheduleEvents.isEmpty()) {
                //创建选中项
                clearScheduleEvent();
                // With nothing selected, the clicked cell becomes a one-slot selection.
                mScheduleEvents.add(scheduleEvent);
                activeScheduleEvent(scheduleEvent);
                mScheduleMap.put(key, scheduleEvent);

                mSvOAMeetingReservation.notifyDataChanged();
                mCurrentDirection = Direction.empty;
                //情景2
            } else {
                ScheduleEvent firstSelectedScheduleEvent = mScheduleEvents.getFirst();
                // Here "row" is the day column, so this checks whether the click is on the same
                // day as the selection.
                int rowDrift = getEventRowIndex(scheduleEvent);
                int rowFirst = getEventRowIndex(firstSelectedScheduleEvent);
                if (rowDrift == rowFirst) {
                    //同一天某个事件做了改变
                    int columnIndex = getEventColumnIndex(scheduleEvent);
                    int columnFirst = getEventColumnIndex(firstSelectedScheduleEvent);
                    boolean isConflictSelected = false;
                    int max = columnIndex >= columnFirst ? columnIndex : columnFirst;
                    int min = columnIndex >= columnFirst ? columnFirst : columnIndex;
                    // Checks only the slots strictly between the two cells; a missing, DISABLE or
                    // CONFLICT slot marks the run as blocked, for example slots 5 to 7 when
                    // extending from 4 to 8.
                    for (int i = ++min; i < max; i++) {
                        ScheduleEvent middleScheduleEvent = this.mScheduleMap.get(i + "," + rowFirst);
                        if (middleScheduleEvent == null || middleScheduleEvent.status.equals(ScheduleEvent.Status.DISABLE)||middleScheduleEvent.status.equals(ScheduleEvent.Status.CONFLICT)) {
                            isConflictSelected = true;
                            break;
                        }
                    }


                    Log.d("aaa" ,isConflictSelected + "," + columnIndex + "," + columnFirst + "," + mScheduleEvents.size());
                    // With one cell selected, clicking it again deselects it and clicking another
                    // slot of that day extends from it.
                    if (mScheduleEvents.size() == 1) {
                        //第一次动作时
                        if (columnIndex == columnFirst) {
                            //同一个元素点击
                            clearScheduleEvent();
                            inactiveScheduleEvent(scheduleEvent);
                            mScheduleMap.put(key, scheduleEvent);

                            mSvOAMeetingReservation.notifyDataChanged();
                            mCurrentDirection = Direction.empty;
                        } else {
                            mCurrentDirection = columnIndex < columnFirst ? Direction.negative : Direction.positive;
                            switch (mCurrentDirection) {
                                case positive:
                                    //向右
                                    Log.d("aaa" ,"positive");
                                    // If the run is blocked and the slot right after the first is
                                    // CONFLICT, there is nothing to extend into, so the clicked
                                    // cell becomes the only selection.
                                    ScheduleEvent nextScheduleEvent = this.mScheduleMap.get((columnFirst + 1) + "," + rowFirst);
                                    if (isConflictSelected && nextScheduleEvent.status == ScheduleEvent.Status.CONFLICT) {
                                        clearScheduleEvent();
                                        activeScheduleEvent(scheduleEvent);
                                        mScheduleEvents.add(scheduleEvent);
                                        mScheduleMap.put(key, scheduleEvent);

                                        mSvOAMeetingReservation.notifyDataChanged();

                                        mCurrentDirection = Direction.empty;
                                        updateRservationDateUI();
                                        return;
                                    }
                                    // Otherwise slots from first plus one up to the clicked slot
                                    // are activated and appended; if the run is blocked, this
                                    // stops at the first CONFLICT slot, so with a booking at 7,
                                    // extending from 4 to 8 leaves 4 to 6 selected.
                                    for (int i = columnFirst + 1; i <= columnIndex; i++) {
                                        ScheduleEvent nextScheduleEventTemp = this.mScheduleMap.get(i + "," + rowFirst);
                                        if (isConflictSelected && nextScheduleEventTemp.status == ScheduleEvent.Status.CONFLICT) {
                                            updateRservationDateUI();
                                            return;
                                        }
                                        activeScheduleEvent(nextScheduleEventTemp);
                                        mScheduleEvents.add(nextScheduleEventTemp);
                                        mScheduleMap.put(key, scheduleEvent);

                                        mSvOAMeetingReservation.notifyDataChanged();
                                    }
                                    break;
                                case negative:
                                    //向左
                                    Log.d("aaa" ,"negative");
                                    nextScheduleEvent = this.mScheduleMap.get((columnFirst - 1) + "," + rowFirst);
                                    if (isConflictSelected && nextScheduleEvent.status == ScheduleEvent.Status.CONFLICT) {
                                        clearScheduleEvent();
                                        activeScheduleEvent(scheduleEvent);
                                        mScheduleEvents.add(scheduleEvent);
                                        mScheduleMap.put(key, scheduleEvent);

                                        mSvOAMeetingReservation.notifyDataChanged();

                                        mCurrentDirection = Direction.empty;
                                        updateRservationDateUI();
                                        return;
                                    }
                                    // Same rule leftwards; addFirst keeps the earliest slot at the
                                    // head of the list.
                                    for (int i = columnFirst - 1; i >= columnIndex; i--) {
                                        ScheduleEvent nextScheduleEventTemp = this.mScheduleMap.get(i + "," + rowFirst);
                                        if (isConflictSelected && nextScheduleEventTemp.status == ScheduleEvent.Status.CONFLICT) {
                                            updateRservationDateUI();
                                            return;
                                        }
                                        activeScheduleEvent(nextScheduleEventTemp);
                                        mScheduleEvents.addFirst(nextScheduleEventTemp);
                                        mScheduleMap.put(key, scheduleEvent);

                                        mSvOAMeetingReservation.notifyDataChanged();
                                    }
                                    break;
                            }
                        }
                    } else {
                        // With two or more cells already selected, any click on that day starts a
                        // new selection at the clicked cell.
                        clearScheduleEvent();
                        activeScheduleEvent(scheduleEvent);
                        mScheduleEvents.add(scheduleEvent);
                        mScheduleMap.put(key, scheduleEvent);

                        mSvOAMeetingReservation.notifyDataChanged();

                        mCurrentDirection = Direction.empty;
                    }
                } else {
                    //待映射的元素和已选中的元素的行索引不同
                    //清空之前的选中项
                    clearScheduleEvent();
                    //创建选中项
                    activeScheduleEvent(scheduleEvent);
                    // A click on another day drops the current selection and starts a new one
                    // there.
                    mScheduleEvents.add(scheduleEvent);
                    mScheduleMap.put(key, scheduleEvent);

                    mSvOAMeetingReservation.notifyDataChanged();
                    mCurrentDirection = Direction.empty;
                }
            }
        }
        // Refreshes the date panel and slot labels after every path that did not return early.
        updateRservationDateUI();
    }

    public void loadSuccessButEmpty() {
        // Shows the blank page with the deleted-room message in place of the grid.
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_error_interface_icon, getString(R.string.oa_meeting_room_has_been_deleted), null);
    }

    private void updateRservationDateUI(){
        // Enables submit whenever a selection exists, then relabels the selected cells.
        updateRservationDateUI(true);
        updateSelectedItemContext();
    }

    private void updateRservationDateUI(boolean flag) {
        // With no selection the panel prompts for a time, hides the date and disables submit.
        if (mScheduleEvents.isEmpty()) {
            mOAMeetingSelectedTime.setText(R.string.oa_meeting_please_select_the_time);
            mOAMeetingSelectedDate.setVisibility(View.GONE);
            mTvOAMeetingReservation.setEnabled(false);
        } else if (mScheduleEvents.size() == 1) {
            ScheduleEvent scheduleEvent = mScheduleEvents.get(0);
            // The tag holds the slot's absolute start ms; one slot spans 15 minutes, so a 9:00
            // slot gives 9:00-9:15.
            long startTimes = Long.valueOf(scheduleEvent.getJsonTag());
            long endTimes = startTimes + ONE_PERIOD;

            beginTimes = startTimes;
            this.endTimes = endTimes;
            String selectedTime = DateHelper.getMeetingRoomDtlTime(startTimes, endTimes);
            String selectedDate = DateHelper.getMeetingRoomDtlDate(startTimes);
            mOAMeetingSelectedTime.setText(selectedTime);
            mOAMeetingSelectedDate.setText(selectedDate);
            mOAMeetingSelectedDate.setVisibility(View.VISIBLE);
            mTvOAMeetingReservation.setEnabled(flag);
        } else {
            ScheduleEvent scheduleEventStart = mScheduleEvents.get(0);
            ScheduleEvent scheduleEventEnd = mScheduleEvents.get(mScheduleEvents.size()-1);

            long startTimes = Long.valueOf(scheduleEventStart.getJsonTag());
            long endTimes = Long.valueOf(scheduleEventEnd.getJsonTag());

            // The swap guards a list in reverse order; slots 9:45 and 9:00 become 9:00 to 9:45,
            // and adding one period makes the end 10:00.
            if (startTimes > endTimes) {
                long temp = endTimes;
                endTimes = startTimes;
                startTimes = temp;
            }

            endTimes += ONE_PERIOD;

            beginTimes = startTimes;
            this.endTimes = endTimes;
            String selectedTime = DateHelper.getMeetingRoomDtlTime(startTimes, endTimes);
            String selectedDate = DateHelper.getMeetingRoomDtlDate(startTimes);

            mOAMeetingSelectedTime.setText(selectedTime);
            mOAMeetingSelectedDate.setText(selectedDate);
            mOAMeetingSelectedDate.setVisibility(View.VISIBLE);
            mTvOAMeetingReservation.setEnabled(flag);
        }
    }

    /**
     * 语义：获取事件的列索引
     *
     * @param scheduleEvent
     * @return
     */
    private int getEventColumnIndex(ScheduleEvent scheduleEvent) {
        // Returns the slot part of "slot,day", or -1 when the event or key is missing or the part
        // is not an integer.
        if (scheduleEvent != null && !TextUtils.isEmpty(scheduleEvent.key)) {
            String[] params = scheduleEvent.key.split(",");
            if (params.length >= 1) {
                try {
                    return Integer.valueOf(params[0]);
                } catch (NumberFormatException e) {
                    Log.d("aaa", "ReserveFragment getEventColumnIndex: the second value of key cannot be parsed as an integer value. ");
                }
            }
        }
        return -1;
    }

    /**
     * 语义：获取事件的行索引
     *
     * @param scheduleEvent
     * @return
     */
    private int getEventRowIndex(ScheduleEvent scheduleEvent) {
        // Returns the day part of "slot,day", or -1 when it is missing or not an integer.
        if (scheduleEvent != null && !TextUtils.isEmpty(scheduleEvent.key)) {
            String[] params = scheduleEvent.key.split(",");
            if (params.length >= 2) {
                try {
                    return Integer.valueOf(params[1]);
                } catch (NumberFormatException e) {
                    Log.d("aaa", "ReserveFragment getEventColumnIndex: the first value of key cannot be parsed as an integer value. ");
                }
            }
        }
        return -1;
    }

    private void clearScheduleEvent() {
        if (!mScheduleEvents.isEmpty()) {
            // Removing through the iterator empties the list while walking it; ACTIVE and
            // lower-light cells return to IDLE with blank labels, and other states are kept.
            Iterator<ScheduleEvent> iterator = mScheduleEvents.iterator();
            while (iterator.hasNext()) {
                ScheduleEvent scheduleEvent = iterator.next();
                inactiveScheduleEvent(scheduleEvent);
                scheduleEvent.display="";
                mScheduleMap.put(scheduleEvent.key, scheduleEvent);
                iterator.remove();
            }
        }
    }

    private void activeScheduleEvent(ScheduleEvent scheduleEvent) {
        // Only an IDLE cell becomes ACTIVE; DISABLE and CONFLICT cells are left as they are.
        if (scheduleEvent != null && scheduleEvent.status != null && (ScheduleEvent.Status.IDLE == scheduleEvent.status)) {
            scheduleEvent.status = ScheduleEvent.Status.ACTIVE;
        }
    }

    private void inactiveScheduleEvent(ScheduleEvent scheduleEvent) {
        // Both selected states return to IDLE, undoing activeScheduleEvent and the lower-light
        // middle marking.
        if (scheduleEvent != null && scheduleEvent.status != null && (ScheduleEvent.Status.ACTIVE == scheduleEvent.status || ScheduleEvent.Status.ACTIVTE_LOWER_LIGHT == scheduleEvent.status)) {
            scheduleEvent.status = ScheduleEvent.Status.IDLE;
        }
    }

    private void showFailureDialog(String title, int errorCode, String errorDescription) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog can be closed by its button, back or an outside touch, and every dismissal
        // queries the grid again so it reflects the server after a failed lock.
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(errorDescription);
        builder.setNegativeButton(R.string.confirm , (dialog, which) -> dialog.dismiss());
        builder.setOnDismissListener(dialog -> getMeetingRoomDetailInfoRequest());
        builder.show();
    }

    /**
     * No action is taken for UiProgress's empty, error or network-blocked states.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    private void showLockedPopWindow(long meetingDate , long beginTime ,long endTime) {
        // A new popup is built for each conflict click; on dismiss, the highlighted cells go back
        // to CONFLICT and the grid is queried again when the popup asks for it.
        OAMeetingRoomLockedPopupWindow lockedPopupWindow = new OAMeetingRoomLockedPopupWindow(this, mllContainer, meetingDate, beginTime, endTime, mOrganizationId, mMeetingRoomId);
        lockedPopupWindow.show();
        lockedPopupWindow.setOnDismissListener(new OAMeetingRoomLockedPopupWindow.OnDismissListener() {
            @Override
            public void onDismiss(boolean requestData) {
                for (ScheduleEvent highlightScheduleEvent : mConflictHighlightScheduleEvents) {
                    highlightScheduleEvent.status = ScheduleEvent.Status.CONFLICT;
                    mScheduleMap.put(highlightScheduleEvent.key, highlightScheduleEvent);
                }
                mConflictHighlightScheduleEvents.clear();
                mSvOAMeetingReservation.notifyDataChanged();
                if (requestData) {
                    getMeetingRoomDetailInfoRequest();
                }
            }
        });
    }

    /**
     * MeetingReservationDetailDTO 用于刷新页面
     * 关闭预定界面
     *
     * @param object
     */
    @Subscribe
    public void getMeetingReservationDetailDTO(MeetingReservationDetailDTO object) {
        // The payload is not read; receiving the event alone finishes the screen.
        finish();
    }

    /**
     * MeetingRoomStatusEvent 用于刷新页面
     * 刷新会议室状态信息
     *
     * @param object
     */
    @Subscribe
    public void getMeetingRoomStatusEvent(MeetingRoomStatusEvent object) {
        // The payload is not read; the current page is queried again.
        getMeetingRoomDetailInfoRequest();
    }

}
