/*
 * A bottom popup that lets the user pick a contiguous run of 15-minute slots for a meeting room on
 * one of nine listed days. setData stores the room and query start and requests room details for a
 * nine-day window. onRestComplete rebuilds the date column from the response, and clicking a date
 * builds that day's slot list with booked slots flagged. Overscrolling the date column pages the
 * window by nine days. Confirm either returns the raw begin and end times when a chosen slot is
 * booked, or first sends a lock request and returns the server's reservation detail.
 */
package com.taltevo.android.oa.meeting.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.meeting.adapter.OAMeetingRoomTimeAdapter;
import com.taltevo.android.oa.meeting.bean.OAMeetingRoomCheck;
import com.taltevo.android.oa.meeting.bean.OAMeetingRoomTimeSelectParameter;
import com.taltevo.android.oa.meeting.rest.GetMeetingRoomDetailInfoRequest;
import com.taltevo.android.oa.meeting.rest.MeetingReservationLockTimeRequest;
import com.taltevo.android.oa.meeting.utils.DateHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ObservableScrollView;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationDetailDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationLockTimeCommand;
import com.taltevo.officeauto.rest.meeting.room.GetMeetingRoomDetailCommand;
import com.taltevo.officeauto.rest.meeting.room.MeetingRoomDetailInfoDTO;
import com.taltevo.officeauto.rest.meeting.room.MeetingRoomReservationDTO;
import com.taltevo.officeauto.rest.meeting.room.MeetingRoomReservationTimeDTO;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingGetMeetingRoomDetailInfoRestResponse;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingMeetingReservationLockTimeRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class OAMeetingRoomTimeSelectPopupWindow implements RestCallback {

    /**
     * Slot length in milliseconds: 15 × 60 × 1000 = 900000.
     */
    private static final long ONE_PERIOD = 15 * 60 * 1000;
    /**
     * Number of days in one query window, in one date column page and in one paging step.
     */
    private static final int DATE_COUNT = 9;
    private BaseFragmentActivity activity;
    private View mRoot;
    private TextView mTvCancel;
    private TextView mTvTitle;
    private LinearLayout mllDateContainer;
    private LinearLayout mllDateContent;
    private RecyclerView mRvList;
    private ObservableScrollView mOsvDate;
    private SubmitMaterialButton mSmbConfirm;
    private OAMeetingRoomTimeAdapter mAdapter;
    private PopupWindow mPopupWindow;
    private TextView mTvLoading;

    //查询参数
    private Long mMeetingRoomId;
    private Long mReservationId;
    private Long mOrganizationId;
    /**
     * Start of the current nine-day window in epoch millis; the selected day is mQueryStart +
     * selectIndexOf days.
     */
    private Long mQueryStart;

    private int mColorActivityBg;
    /**
     * Height in pixels of each date row in the column.
     */
    private int mDp55;

    private MeetingRoomDetailInfoDTO infoDTO;
    private OnSelectTimesListener listener;

    //监听事件
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            if (view.getId() == R.id.tv_cancel) {
                dismiss();
            } else if (view.getId() == mRoot.getId()) {
                dismiss();
            } else if (view.getId() == R.id.btn_confirm) {
                // Selection is kept contiguous by the item click handler, so the first and last
                // checked slots bound the whole range.
                List<OAMeetingRoomCheck> checks = getCheckedList();
                if (CollectionUtils.isNotEmpty(checks)) {
                    OAMeetingRoomCheck start = checks.get(0);
                    OAMeetingRoomCheck end = checks.get(checks.size() - 1);
                    long begin = start.getStartTimes();
                    // The end is the last slot's start plus one period; for slots starting at 0,
                    // 900000 and 1800000 the range is 0 to 2700000, i.e. 45 minutes.
                    long endTime = end.getStartTimes() + ONE_PERIOD;
                    //一天的开始时间，毫秒
                    Long dayMinTimes = DateHelper.getOneDayMinTimes(mQueryStart + selectIndexOf * 86400000L);
                    Long beginTimes = begin + dayMinTimes;
                    Long endTimes = endTime + dayMinTimes;
                    //选择的时间段有冲突就直接回调，没有冲突就调用接口锁定时间
                    if (hasConflict(checks)) {
                        if (listener != null) {
                            listener.onSelectTimes(beginTimes, endTimes);
                        }
                        dismiss();
                    } else {
                        // The popup stays open here; it is dismissed when the lock response
                        // arrives in onRestComplete.
                        meetingReservationLockTimeRequest(beginTimes, endTimes);
                    }
                } else {
                    dismiss();
                }
            }
        }
    };

    /**
     * Builds the views, listeners and colours at once; nothing is queried until setData is called.
     */
    public OAMeetingRoomTimeSelectPopupWindow(BaseFragmentActivity activity) {
        this.activity = activity;
        initialize();
    }

    /**
     * Views must exist before initListener attaches to them, and initData's colour and row height
     * are needed later by updateUI.
     */
    private void initialize() {
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mRoot = LayoutInflater.from(activity).inflate(R.layout.view_oa_meeting_room_time_select, null);
        mTvCancel = (TextView) mRoot.findViewById(R.id.tv_cancel);
        mTvTitle = (TextView) mRoot.findViewById(R.id.tv_title);
        mllDateContainer = (LinearLayout) mRoot.findViewById(R.id.ll_date_container);
        mllDateContent = (LinearLayout) mRoot.findViewById(R.id.ll_date_content);
        mRvList = (RecyclerView) mRoot.findViewById(R.id.rv_list);
        mOsvDate = (ObservableScrollView) mRoot.findViewById(R.id.osv_date);
        mSmbConfirm = (SubmitMaterialButton) mRoot.findViewById(R.id.btn_confirm);

        mAdapter = new OAMeetingRoomTimeAdapter();
        mRvList.setLayoutManager(new LinearLayoutManager(activity));
        mRvList.setAdapter(mAdapter);
        mTvLoading = (TextView) mRoot.findViewById(R.id.tv_loading);

        // The root fills the whole screen, so a tap on the root outside its child views reaches
        // the root click listener and dismisses.
        mPopupWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background drawable is set together with outside touch and focus so the
        // window can take touches and keys.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.bottom_dialog_anim);
    }

    /**
     * Returns true as soon as one checked slot carries the conflict flag set in updateTimes.
     */
    private boolean hasConflict(List<OAMeetingRoomCheck> checks) {
        boolean conflict = false;
        for (OAMeetingRoomCheck check : checks) {
            if (check.isConflict()) {
                return true;
            }
        }
        return conflict;
    }

    /**
     * Collects the checked slots in adapter order; returns an empty list when the adapter has no
     * data.
     */
    private List<OAMeetingRoomCheck> getCheckedList() {
        List<OAMeetingRoomCheck> checks = new ArrayList<>();
        List<OAMeetingRoomCheck> data = mAdapter.getData();
        if (CollectionUtils.isNotEmpty(data)) {
            for (OAMeetingRoomCheck check : data) {
                if (check.isChecked()) {
                    checks.add(check);
                }
            }
        }
        return checks;
    }

    private void initListener() {
        mTvCancel.setOnClickListener(mildClickListener);
        mRoot.setOnClickListener(mildClickListener);
        mSmbConfirm.setOnClickListener(mildClickListener);
        // Restores the activity window's full opacity that show dimmed, whichever way the popup
        // closes.
        mPopupWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));
        mOsvDate.setOnOverScrolledListener(new ObservableScrollView.OnOverScrolledListener() {
            @Override
            public void onOverScrolled(boolean scrollToTop, boolean scrollToBottom) {
                // Paging forward needs two over-scroll events in a row at the bottom, because
                // lastScrolledToBottom holds the previous event's state; a visible loading label
                // blocks a second request.
                if (lastScrolledToBottom && scrollToBottom && mTvLoading.getVisibility() != View.VISIBLE) {
                    //加载下一批
                    mQueryStart += 86400000L * DATE_COUNT;
                    getMeetingRoomDetailInfoRequest();
                } else if (!DateHelper.isNowDay(mQueryStart)
                        && lastScrolledToTop && scrollToTop
                        && mTvLoading.getVisibility() != View.VISIBLE) {
                    //加载上一批
                    mQueryStart -= 86400000L * DATE_COUNT;
                    // Paging back is skipped when the window already starts today, and the start
                    // is clamped to now so it never moves into the past; e.g. a start five days
                    // ahead moves back nine days and becomes now.
                    long nowTimes = System.currentTimeMillis();
                    mQueryStart = mQueryStart >= nowTimes ? mQueryStart : nowTimes;
                    getMeetingRoomDetailInfoRequest();
                }
                // These flags are also read by updateUI when the response arrives, to choose which
                // date to select and where to scroll.
                lastScrolledToTop = scrollToTop;
                lastScrolledToBottom = scrollToBottom;
            }
        });
        // Keeps the checked slots as one contiguous run: a tap inside the run shrinks it to the
        // tapped slot, a tap when exactly one slot is checked extends to the tapped slot, and any
        // other tap restarts from the tapped slot.
        mAdapter.setOnItemClickListener((check, position) -> {
            List<OAMeetingRoomCheck> data = mAdapter.getData();
            //点击的时候需要记录点击之前点击的状态
            //最前面一个状态选中的索引
            int min_index = -1;
            //最后一个状态为选中的索引
            int max_index = -1;
            //上一个状态是否被选中
            boolean hasChecked = false;
            // Scans for the run: min_index is set at the start of each run and max_index at its
            // end, so with several runs both end up on the last one.
            for (int i = 0; i < data.size(); i++) {
                OAMeetingRoomCheck check1 = data.get(i);
                boolean checked = check1.isChecked();
                OAMeetingRoomCheck check2 = null;
                if (i < data.size() - 1) {
                    check2 = data.get(i + 1);
                }
                if (checked && !hasChecked) {
                    min_index = i;
                }
                if (checked && (check2 == null || !check2.isChecked())) {
                    max_index = i;
                }
                hasChecked = checked;
            }
            // Example: with only slot 3 checked, tapping 6 checks 3 to 6; then tapping 4 leaves
            // only 4 checked; tapping 8 while 3 to 6 are checked leaves only 8.
            if (min_index > -1) {
                //中间的状态被选中
                if (position >= min_index && position <= max_index) {
                    // Tap inside the run: clear the run, then check only the tapped slot.
                    for (int i = min_index; i < max_index + 1; i++) {
                        data.get(i).setChecked(false);
                    }
                    data.get(position).setChecked(true);
                    mAdapter.notifyItemRangeChanged(min_index, max_index - min_index + 1);
                } else if (min_index == max_index) {
                    //有一个被选中
                    int min_index1 = Math.min(position, min_index);
                    int max_index1 = Math.max(position, max_index);
                    // Exactly one slot was checked: fill every slot between it and the tapped one,
                    // in either direction.
                    for (int i = min_index1; i < max_index1 + 1; i++) {
                        data.get(i).setChecked(true);
                    }
                    mAdapter.notifyItemRangeChanged(min_index1, max_index1 - min_index1 + 1);
                } else {
                    // A run of two or more and a tap outside it: clear the run and check the
                    // tapped slot, refreshing both ranges.
                    for (int i = min_index; i < max_index + 1; i++) {
                        data.get(i).setChecked(false);
                    }
                    data.get(position).setChecked(true);
                    mAdapter.notifyItemRangeChanged(min_index, max_index - min_index + 1);
                    mAdapter.notifyItemRangeChanged(position, 1);
                }
            } else {
                // Nothing was checked, so the tapped slot starts a new selection.
                data.get(position).setChecked(true);
                mAdapter.notifyItemRangeChanged(position, 1);
            }
        });

    }

    private void initData() {
        mColorActivityBg = ContextCompat.getColor(activity, R.color.activity_bg);
        mDp55 = DensityUtils.dp2px(activity, 55);
    }


    /**
     * Resets the date column to the top and both scroll flags so the first response selects the
     * first date, then queries from the given start or the current time when the start is not
     * positive.
     */
    public void setData(OAMeetingRoomTimeSelectParameter parameter) {
        mOsvDate.fullScroll(ScrollView.FOCUS_UP);
        mTvTitle.setText(parameter.getMeetingRoomName());
        mMeetingRoomId = parameter.getMeetingRoomId();
        mReservationId = parameter.getMeetingReservationId();
        mOrganizationId = parameter.getOrganizationId();
        //查询的开始时间，没有传入时用当前时间
        mQueryStart = parameter.getStartTimes() > 0 ? parameter.getStartTimes() : System.currentTimeMillis();
        lastScrolledToTop = false;
        lastScrolledToBottom = false;
        getMeetingRoomDetailInfoRequest();
    }

    /**
     * Queries nine days inclusive: the end date is the start plus eight days.
     */
    private void getMeetingRoomDetailInfoRequest() {
        GetMeetingRoomDetailCommand command = new GetMeetingRoomDetailCommand();
        command.setMeetingRoomId(mMeetingRoomId);
        command.setOrganizationId(mOrganizationId);
        //需要一次性查询9天的时间
        command.setQueryStartDate(mQueryStart);
        command.setQueryEndDate(mQueryStart + 86400000L * (DATE_COUNT-1));

        GetMeetingRoomDetailInfoRequest request = new GetMeetingRoomDetailInfoRequest(activity, command);
        // The request id is how onRestComplete and onRestStateChanged route this response to
        // updateUI and the loading label.
        request.setId(10016);
        request.setRestCallback(this);
        activity.executeRequest(request.call());
    }

    /**
     * Asks the server to lock the chosen range for this room; the response is handled under id
     * 10002 in onRestComplete.
     */
    private void meetingReservationLockTimeRequest(long beginTimes, long endTimes) {
        MeetingReservationLockTimeCommand command = new MeetingReservationLockTimeCommand();
        command.setOrganizationId(mOrganizationId);
        command.setMeetingRoomId(mMeetingRoomId);
        command.setBeginTimestamp(beginTimes);
        command.setEndTimestamp(endTimes);
        // The reservation id is sent only when positive, so editing an existing reservation can
        // pass it while a new one leaves it unset.
        if (mReservationId != null && mReservationId > 0) {
            command.setMeetingReservationId(mReservationId);
        }

        MeetingReservationLockTimeRequest request = new MeetingReservationLockTimeRequest(activity, command);
        request.setId(10002);
        request.setRestCallback(this);
        activity.executeRequest(request.call());
    }

    /**
     * Shows at the bottom-left of the activity's decor view and dims the activity window behind
     * it.
     */
    public void show() {
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        setBackgroundAlpha(0.5f);
    }


    /**
     * Values outside 0 to 1 are ignored; 1 clears the dim-behind flag and any other value sets it.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        if (bgAlpha < 0 || bgAlpha > 1) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    /**
     * For a lock response, passes a non-null detail to the listener; for a details response,
     * stores it and rebuilds the dates. Returns true for every request.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 10002: {
                if (response instanceof MeetingMeetingReservationLockTimeRestResponse) {
                    MeetingReservationDetailDTO detailDTO = ((MeetingMeetingReservationLockTimeRestResponse) response).getResponse();
                    if (detailDTO != null) {
                        if (listener != null) {
                            listener.onSelectTimes(detailDTO);
                        }
                    }
                }
                // The popup closes after any lock response, even when no detail was returned.
                dismiss();
                break;
            }
            case 10016: {
                if (response instanceof MeetingGetMeetingRoomDetailInfoRestResponse) {
                    if (activity == null) {
                        return true;
                    }
                    //获取到全部时间段的信息
                    infoDTO = ((MeetingGetMeetingRoomDetailInfoRestResponse) response).getResponse();
                    if (infoDTO != null) {
                        // Uses the start date carried by the request's own command, so the date
                        // column matches what was actually queried.
                        GetMeetingRoomDetailCommand command = (GetMeetingRoomDetailCommand) request.getCommand();
                        updateUI(command.getQueryStartDate());
                    }
                }
                break;
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        ToastManager.showToastShort(activity, errorDescription);
        return true;
    }

    /**
     * Lock requests use the activity's progress dialog; detail requests toggle the popup's loading
     * label, which also gates scroll paging. DONE and QUIT both end the busy state.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case RUNNING:
                if (request.getId() == 10002) {
                    activity.showProgress(TaltevoApp.getContext().getString(R.string.oa_meeting_in_the_reservation));
                } else if (request.getId() == 10016) {
                    loading();
                }
                break;
            case DONE:
            case QUIT:
                if (request.getId() == 10002) {
                    activity.hideProgress();
                } else if (request.getId() == 10016) {
                    loadingSuccess();
                }
                break;
        }
    }

    /**
     * Index of the selected date row in the current window; set by each date click and used to
     * find the selected day.
     */
    private int selectIndexOf = 0;
    /**
     * Scroll state from the previous over-scroll event; both flags are cleared by setData and
     * after each updateUI.
     */
    private boolean lastScrolledToBottom = false;
    private boolean lastScrolledToTop = false;
    /**
     * Rebuilds the nine date rows from the given window start and clicks one of them, which builds
     * that date's slot list.
     */
    private void updateUI(long times) {
        mllDateContent.removeAllViews();
        for (int i = 0; i < DATE_COUNT; i++) {
            //时间往后递增，每次递增一天
            long timeIntoItem = 86400000L * i + times;
            String dateStr = DateHelper.getMeetingDate(timeIntoItem);
            TextView tvItemDate = new TextView(activity);
            tvItemDate.setGravity(Gravity.CENTER);
            tvItemDate.setTextColor(ContextCompat.getColor(activity, R.color.sdk_color_104));
            tvItemDate.setText(dateStr);
            tvItemDate.setTextSize(14);
            tvItemDate.setSingleLine(true);
            // Each row spans the column width and is mDp55 pixels tall.
            mllDateContent.addView(tvItemDate, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mDp55));
            tvItemDate.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Every row's background goes back to the activity colour and the clicked row
                    // turns white; its index becomes selectIndexOf before the slot list is built.
                    int count = mllDateContent.getChildCount();
                    selectIndexOf = mllDateContent.indexOfChild(v);
                    for (int i = 0; i < count; i++) {
                        View childAt = mllDateContent.getChildAt(i);
                        childAt.setBackgroundColor(mColorActivityBg);
                    }
                    v.setBackgroundColor(Color.WHITE);
                    updateTimes(timeIntoItem);
                }
            });
        }
        // After paging back the last date is preselected and the column scrolls to the bottom;
        // otherwise the first date is preselected, scrolling to the top after paging forward.
        View defaultView = mllDateContent.getChildAt(lastScrolledToTop ? mllDateContent.getChildCount()-1 : 0);
        if (lastScrolledToBottom) {
            mOsvDate.fullScroll(ScrollView.FOCUS_UP);
        } else if (lastScrolledToTop) {
            mOsvDate.fullScroll(ScrollView.FOCUS_DOWN);
        }
        // Triggers the row's click listener, which fills the slot list for the default date.
        defaultView.callOnClick();
        lastScrolledToTop = false;
        lastScrolledToBottom = false;
    }

    /**
     * Needs infoDTO to be set; splits the open hours into 15-minute slots and flags those that
     * overlap the selected day's reservations.
     */
    private void updateTimes(long times) {
        Long begin = infoDTO.getOpenBeginTime();
        Long end = infoDTO.getOpenEndTime();
        //选中天的哪些时间段已经被预定
        List<MeetingRoomReservationDTO> dtos = infoDTO.getMeetingRoomReservationDTOs();

        //1:根据API算出可预约的时间段
        Long canEditBeginTime = DateHelper.getCanEditBeginTime(begin, times);
        List<OAMeetingRoomCheck> checks = new ArrayList<>();
        // Slots start at canEditBeginTime and continue while the start is before the open end; a
        // start one hour before the end gives four slots.
        long slotStart = canEditBeginTime;
        while (slotStart < end) {
            String startTime = DateHelper.getTimeStrByLong(slotStart);
            String endTime = DateHelper.getTimeStrByLong(slotStart + ONE_PERIOD);
            OAMeetingRoomCheck check = new OAMeetingRoomCheck();
            check.setTitle(startTime + "~" + endTime);
            check.setChecked(false);
            check.setStartTimes(slotStart);

            checks.add(check);

            slotStart += ONE_PERIOD;
        }
        //2:查询选中天的哪些时间段已经被预定
        if (CollectionUtils.isNotEmpty(dtos)) {
            for (MeetingRoomReservationDTO dto : dtos) {
                // Reservations for days other than the selected one are skipped.
                if (!DateHelper.isSampleday(dto.getMeetingDate(), mQueryStart + selectIndexOf * 86400000L)) {
                    continue;
                }
                for (MeetingRoomReservationTimeDTO reservationTimeDTO : dto.getReservationTimeDTOS()) {
                    // Reservations that end before the first editable slot are skipped; otherwise
                    // the overlap starts at the later of the two begin times.
                    Long itemStartTimes = reservationTimeDTO.getBeginTime();
                    Long itemEndTimes = reservationTimeDTO.getEndTime();
                    //如果预约的时间比被占用的结束时间还大，跳过
                    if (canEditBeginTime > itemEndTimes) {
                        continue;
                    }
                    //可预约的最小时间比占用的开始时间还大时，取可预约的最小时间
                    long resultBeginTime = canEditBeginTime > itemStartTimes ? canEditBeginTime : itemStartTimes;
                    //得到两个时间段相交的开始和结束，按照15分钟分隔
                    int start = (int) ((resultBeginTime - canEditBeginTime) / ONE_PERIOD);
                    // Example with the first slot at 9:00: a booking from 9:20 to 9:50 gives start
                    // = 20 min / 15 = 1 and end1 = 50 min / 15 = 3, so slots 1 and 2 are flagged.
                    int end1 = Math.min((int) ((itemEndTimes - canEditBeginTime) / ONE_PERIOD), checks.size());
                    // end1 is capped at the list size, so a booking running past the open end time
                    // marks only the generated slots.
                    for (int i = start; i < end1; i++) {
                        OAMeetingRoomCheck check = checks.get(i);
                        check.setConflict(true);
                        check.setTitle(check.getTitle() + activity.getString(R.string.oa_meeting_room_be_occupied));
                    }
                }
            }
        }
        // Replaces the whole list, so any previous selection is dropped when the date changes.
        mAdapter.setData(checks);
        // Posted so the scroll runs after the RecyclerView has taken the new data.
        mRvList.post(() -> {
            if (mRvList != null) {
                mRvList.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * The date column is made INVISIBLE rather than GONE, so it keeps its space while loading.
     */
    private void loading() {
        if (mTvLoading != null && mRvList != null) {
            mTvLoading.setVisibility(View.VISIBLE);
            mllDateContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called on DONE or QUIT of the details request; its hidden label re-enables scroll paging.
     */
    private void loadingSuccess() {
        if (mTvLoading != null && mRvList != null) {
            mTvLoading.setVisibility(View.INVISIBLE);
            mllDateContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnSelectTimesListener(OnSelectTimesListener listener) {
        this.listener = listener;
    }

    /**
     * The time overload is used when the choice includes booked slots and no lock is made; the
     * detail overload carries the result of a successful lock.
     */
    public interface OnSelectTimesListener {
        /**
         * 选择的时间段包含冲突时，直接返回选择的开始和结束时间
         *
         * @param beginTime
         * @param endTime
         */
        void onSelectTimes(Long beginTime, Long endTime);

        //获取到锁定后的命令返回值
        void onSelectTimes(MeetingReservationDetailDTO detailDTO);
    }

}
