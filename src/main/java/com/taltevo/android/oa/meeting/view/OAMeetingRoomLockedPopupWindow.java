/*
 * Full-screen popup that shows the details of one meeting-room reservation, taken either from a
 * DTO given up front or fetched from the server for a room, date and time cell. show() dims the
 * host window and, when no DTO was preset, sends a request tagged with this object's toString().
 * The RestCallback methods feed the result into updateUI and move the SmallProgress overlay
 * through its loading, success and error states, and its Callback hooks send the same request
 * again. Dismissal cancels the requests under that tag, restores window alpha and hands isRefresh
 * to the optional dismiss listener. Tapping a sponsor name opens that sponsor's contact page.
 */
package com.taltevo.android.oa.meeting.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.oa.base.view.SmallProgress;
import com.taltevo.android.oa.meeting.rest.GetMeetingReservationSimpleInfoByTimeUnitRequest;
import com.taltevo.android.oa.meeting.utils.DateHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.officeauto.rest.meeting.reservation.GetMeetingReservationSimpleByTimeUnitCommand;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationSimpleDTO;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingGetMeetingReservationSimpleInfoByTimeUnitRestResponse;
import com.taltevo.rest.RestResponseBase;

public class OAMeetingRoomLockedPopupWindow implements SmallProgress.Callback, RestCallback {

    private Activity activity;
    private PopupWindow mPopupWindow;
    private View mRoot;
    private RelativeLayout mRlContainer;
    private FrameLayout mFlContainer;
    private LinearLayout mllContainer;
    private TextView mTvOAMeetingRoomDate;
    private TextView mTvOAMeetingRoomStatus;
    private LinearLayout mllConservationContainer;
    private LinearLayout mllOAMeetingRoomSubject;
    private TextView mTvOAMeetingRoomName;
    private TextView mTvOAMeetingRoomCreator1;
    private LinearLayout mllLockedContainer;
    private TextView mTvOAMeetingRoomCreator2;
    private TextView mTvOAMeetingRoomClose;

    /**
     * Serves as the inflation parent and context, which is what gives mRoot the layout params that
     * refreshPopupWindowHeight edits.
     */
    private View parent;

    private SmallProgress mProgress;
    /**
     * Set by the first constructor, or replaced by each non-null server response; the sponsor
     * click handler reads it.
     */
    private MeetingReservationSimpleDTO dto;

    private long date;
    private long beginTime;
    private long endTime;
    private long entityContextId;
    private long meetingRoomId;

    private OnDismissListener mOnDismissListener;
    /**
     * Written by dismiss(boolean) before closing and reported to OnDismissListener; show() resets
     * it to false so an earlier value does not carry into the next close.
     */
    private boolean isRefresh;
    /**
     * True only when the first constructor received a non-null DTO; show() uses it to skip the
     * network request.
     */
    private boolean presetDto;


    private MildClickListener listener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.rl_container) {
                dismiss(false);
            } else if (v.getId() == R.id.tv_oa_meeting_room_close) {
                dismiss(false);
            } else if (v.getId() == R.id.tv_oa_meeting_room_creator1 || v.getId() == R.id.tv_oa_meeting_room_creator2) {
                // While a fetch is still pending, dto can be null, and sponsor taps then do
                // nothing.
                if (dto != null) {
                    ContactInfoFragment.newInstance(activity, dto.getSponsorUserId(), dto.getSponsorDetailId(), null, true, entityContextId);
                }
            }
        }
    };

    /**
     * With this constructor the time and room fields stay 0, so show() displays the given DTO
     * instead of sending a request.
     */
    public OAMeetingRoomLockedPopupWindow(Activity activity, ViewGroup parent, MeetingReservationSimpleDTO dto) {
        this.activity = activity;
        this.parent = parent;
        this.dto = dto;
        this.presetDto = dto != null;
        initialize();
    }

    public OAMeetingRoomLockedPopupWindow(Activity activity, ViewGroup parent, long date, long beginTime, long endTime, long entityContextId, long meetingRoomId) {
        this.activity = activity;
        this.parent = parent;
        this.date = date;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.entityContextId = entityContextId;
        this.meetingRoomId = meetingRoomId;
        initialize();
    }

    private void initialize(){
        initView();
        initListener();
        initData();
    }

    private void initView() {
        // Inflating against parent without attaching it gives mRoot layout params, which
        // refreshPopupWindowHeight later changes.
        mRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_oa_meeting_room_locked, (ViewGroup) parent, false);
        mRlContainer = mRoot.findViewById(R.id.rl_container);
        mFlContainer = mRoot.findViewById(R.id.fl_container);
        mllContainer = mRoot.findViewById(R.id.ll_container);
        mTvOAMeetingRoomDate = mRoot.findViewById(R.id.tv_oa_meeting_room_date);
        mTvOAMeetingRoomStatus = mRoot.findViewById(R.id.tv_oa_meeting_room_status);
        mllConservationContainer = mRoot.findViewById(R.id.ll_conservation_container);
        mllOAMeetingRoomSubject = mRoot.findViewById(R.id.ll_oa_meeting_room_subject);
        mTvOAMeetingRoomName = mRoot.findViewById(R.id.tv_oa_meeting_room_name);
        mTvOAMeetingRoomCreator1 = mRoot.findViewById(R.id.tv_oa_meeting_room_creator1);
        mllLockedContainer = mRoot.findViewById(R.id.ll_locked_container);
        mTvOAMeetingRoomCreator2 = mRoot.findViewById(R.id.tv_oa_meeting_room_creator2);
        mTvOAMeetingRoomClose = mRoot.findViewById(R.id.tv_oa_meeting_room_close);

        mPopupWindow = new PopupWindow(mRoot, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));//点击半透明区域外部消失
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.bottom_dialog_anim);

        mProgress = new SmallProgress(activity, this);
        mProgress.attach(mFlContainer, mllContainer);
        mProgress.getView().setMinimumHeight(StaticUtils.dpToPixel(131));
    }

    private void initListener() {
        mTvOAMeetingRoomCreator1.setOnClickListener(listener);
        mTvOAMeetingRoomCreator2.setOnClickListener(listener);
        mRlContainer.setOnClickListener(listener);
        mTvOAMeetingRoomClose.setOnClickListener(listener);
        // Runs on every dismissal, including outside touches, so cleanup lives here. Pending
        // requests tagged with toString() are cancelled before a late response can update the
        // closed popup, the window alpha is restored, and the listener learns whether a refresh
        // was requested.
        mPopupWindow.setOnDismissListener(() -> {
            RestRequestManager.cancelAll(toString());
            setBackgroundAlpha(1f);
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss(isRefresh);
            }
        });
    }

    private void initData() {
    }

    private void updateUI(MeetingReservationSimpleDTO dto) {
        // A null or empty subject becomes an empty string; the sponsor name and status text are
        // set as received.
        String subject = TextUtils.isEmpty(dto.getSubject()) ? "" : dto.getSubject();
        long meetingDate = dto.getMeetingDate();
        long beginTime = dto.getExpectBeginTime();
        long endTime = dto.getExpectEndTime();
        String sponsorName = dto.getSponsorName();
        String status = dto.getShowStatus();
        byte type = dto.getStatus();
        // Date and time range formatting is left to DateHelper; the three raw values come straight
        // from the DTO.
        String date = DateHelper.getMeetingRoomPopDate(meetingDate, beginTime, endTime);

        mTvOAMeetingRoomDate.setText(date);
        mTvOAMeetingRoomStatus.setText(status);
        mTvOAMeetingRoomName.setText(subject);
        mTvOAMeetingRoomCreator1.setText(sponsorName);
        // Both sponsor views get the same name, so whichever block is visible below shows it, and
        // either one can be tapped to open the contact page.
        mTvOAMeetingRoomCreator2.setText(sponsorName);

        // A status byte of 5 shows the subject row and ll_conservation_container and hides the
        // locked block; every other status does the reverse.
        boolean conservation = type == 5;
        mllOAMeetingRoomSubject.setVisibility(conservation ? View.VISIBLE : View.GONE);
        mllConservationContainer.setVisibility(conservation ? View.VISIBLE : View.GONE);
        mllLockedContainer.setVisibility(conservation ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds the query from the fields set by the second constructor, sending entityContextId as
     * the organization id. It is queued under this.toString(), the tag the dismiss listener
     * cancels, and the reply arrives in onRestComplete or onRestError.
     */
    private void getMeetingReservationSimpleInfoByTimeUnitRequest(){
        GetMeetingReservationSimpleByTimeUnitCommand cmd = new GetMeetingReservationSimpleByTimeUnitCommand();
        cmd.setOrganizationId(entityContextId);
        cmd.setMeetingDate(date);
        cmd.setMeetingRoomId(meetingRoomId);
        cmd.setCellBeginTime(beginTime);
        cmd.setCellEndTime(endTime);

        GetMeetingReservationSimpleInfoByTimeUnitRequest request = new GetMeetingReservationSimpleInfoByTimeUnitRequest(activity, cmd);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this.toString());
    }

    /**
     * Sizes the popup to the space below the anchor before showing it. For example, an anchor at
     * screen y=300 with height 100 on a 1920-pixel display gives 1920-400=1520 pixels. Nothing
     * happens while the popup is already showing.
     */
    public void showAsDropDown(View anchor) {
        if (!mPopupWindow.isShowing()) {
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            int x = loc[0];
            int y = loc[1];
            int height = y + anchor.getHeight();
            refreshPopupWindowHeight(height);
            mPopupWindow.showAsDropDown(anchor);
        }
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (!mPopupWindow.isShowing()) {
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            int x = loc[0];
            int y = loc[1];
            // yoff moves the popup down, so it is also subtracted from the remaining height: the
            // same anchor with yoff 20 gives 1500.
            int height = y + anchor.getHeight() + yoff;
            refreshPopupWindowHeight(height);
            mPopupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!mPopupWindow.isShowing()) {
            int[] loc = new int[2];
            parent.getLocationOnScreen(loc);
            int x0 = loc[0];
            int y0 = loc[1];
            // Only the parent's top plus y is taken off the display height; gravity and x do not
            // change the size.
            int height = y0 + y;
            refreshPopupWindowHeight(height);
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * The same value goes to the root's layout params and to the popup, so the content and the
     * window agree on the height.
     */
    private void refreshPopupWindowHeight(int height) {
        int displayHeight = StaticUtils.getDisplayHeight() - height;
        ViewGroup.LayoutParams layoutParams = mRoot.getLayoutParams();
        layoutParams.height = displayHeight;
        mRoot.setLayoutParams(layoutParams);
        mPopupWindow.setHeight(displayHeight);
    }

    /**
     * isRefresh is cleared before showing so that only a later dismiss(true) marks this session.
     * With a preset DTO the content is filled and the progress marked successful at once.
     * Otherwise the request is sent, and its RUNNING state brings up the loader.
     */
    public void show(){
        isRefresh = false;
        mPopupWindow.showAtLocation(mRoot, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        setBackgroundAlpha(0.5f);
        if (presetDto) {
            updateUI(dto);
            loadSuccess();
            return;
        }
        getMeetingReservationSimpleInfoByTimeUnitRequest();
    }

    /**
     * 1 clears the dim flag, values below 1 set it, and values out of range are ignored.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        if(bgAlpha <0 || bgAlpha >1){
            return ;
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

    public boolean isShowing(){
        return mPopupWindow.isShowing();
    }

    /**
     * The flag is stored before dismissing so the dismiss listener can report it.
     */
    public void dismiss(boolean refresh){
        isRefresh = refresh;
        mPopupWindow.dismiss();
    }

    public interface OnDismissListener {
        void onDismiss(boolean refresh);

    }

    /**
     * Each of these three retry hooks sends the same request again with unchanged fields.
     */
    @Override
    public void todoAfterEmpty() {
        getMeetingReservationSimpleInfoByTimeUnitRequest();
    }

    @Override
    public void todoAfterError() {
        getMeetingReservationSimpleInfoByTimeUnitRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        getMeetingReservationSimpleInfoByTimeUnitRequest();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (response instanceof MeetingGetMeetingReservationSimpleInfoByTimeUnitRestResponse) {
            MeetingGetMeetingReservationSimpleInfoByTimeUnitRestResponse restResponse = (MeetingGetMeetingReservationSimpleInfoByTimeUnitRestResponse) response;
            MeetingReservationSimpleDTO dto = restResponse.getResponse();
            if (dto != null) {
                this.dto = dto;
                updateUI(dto);
                loadSuccess();
            } else {
                loadSuccess();
                dismiss(true);
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Any REST error shows the error state with a retry label, and returning true reports it
        // as handled.
        error();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // RUNNING shows the loader and QUIT is treated as an error; other states change nothing
        // here.
        switch (restState) {
            case RUNNING:
                mProgress.loading();
                break;
            case QUIT:
                error();
                break;
        }
    }

    public void loadSuccess() {
        mProgress.loadingSuccess();
    }

    public void loadSuccessButEmpty() {
        // Empty state with no icon (0) and the empty-data text.
        mProgress.loadingSuccessButEmpty(0, activity.getString(R.string.oa_punch_empty_data), null);
    }

    public void netwrokBlock() {
        // Network-blocked state with the no-wifi icon and a retry label.
        mProgress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, activity.getString(R.string.no_network_dialog), TaltevoApp.getContext().getString(R.string.retry));
    }

    public void error() {
        mProgress.error(0, activity.getString(R.string.no_network_dialog), TaltevoApp.getContext().getString(R.string.retry));
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

}
