/*
 * Shows an invitee's leave reason in a popup that fills the screen below a chosen point, or the
 * whole screen when show() is used. The constructor builds the popup straight away from the DTO. A
 * tap on the backdrop or on the close text dismisses it. show() dims the activity window, and the
 * dismiss listener turns the dimming off again however the popup closes. The showAsDropDown and
 * showAtLocation methods first resize the popup so it reaches from its top edge down to the bottom
 * of the display.
 */
package com.taltevo.android.oa.meeting.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;

public class OAMeetingLeaveReasonPopupWindow {

    private Activity activity;
    private View parent;
    private MeetingInvitationDTO dto;

    private View mRoot;
    private RelativeLayout mRlContainer;
    private TextView mTvContent;
    private TextView mTvClose;

    private PopupWindow mPopupWindow;

    /**
     * Views, listeners and text are all set up here, so the popup can be shown as soon as it is
     * constructed.
     */
    public OAMeetingLeaveReasonPopupWindow(Activity activity, ViewGroup root, MeetingInvitationDTO dto) {
        this.activity = activity;
        this.parent = root;
        this.dto = dto;
        initialize();
    }


    private void initialize() {
        initView();

        initListener();

        initData();
    }

    private void initView() {
        // Inflating against the parent gives mRoot layout params without attaching it, and
        // refreshPopupWindowHeight later edits those params.
        mRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_oa_meeting_leave_reason, (ViewGroup) parent, false);
        mRlContainer = mRoot.findViewById(R.id.rl_container);
        mTvContent = mRoot.findViewById(R.id.tv_content);
        mTvClose = mRoot.findViewById(R.id.tv_close);
        // The popup starts at full width and full height. The show methods other than show()
        // replace the height before displaying it.
        mPopupWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // A transparent background drawable keeps the popup itself from drawing any colour behind
        // the inflated layout.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true); // 设置是否允许在外点击使其消失

        // 设置可聚焦，按返回键时关闭弹窗
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);

        mPopupWindow.setAnimationStyle(R.style.bottom_dialog_anim);
    }

    private void initListener() {
        mRlContainer.setOnClickListener(mildClickListener);
        mTvClose.setOnClickListener(mildClickListener);
        // Restoring alpha 1 on every dismiss undoes the dimming from show(), whether the close
        // came from a tap, the back key or dismiss().
        mPopupWindow.setOnDismissListener(() -> setBackgroundAlpha(1));
    }

    private void initData() {
        if (dto != null) {
            // A null reason is shown as empty text. A null dto leaves the text from the layout
            // unchanged.
            String reason = dto.getAskForLeaveReason() == null ? "" : dto.getAskForLeaveReason();
            mTvContent.setText(reason);
        }
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.rl_container || v.getId() == R.id.tv_close) {
                mPopupWindow.dismiss();
            }
        }
    };

    // 相对于父View的左下角对齐
    public void showAsDropDown(View parent) {
        // The height is set to the distance from the anchor's bottom to the bottom of the display.
        // With a display height of 1920 and an anchor at y 200 that is 100 tall, the popup is 1620
        // tall.
        if (!mPopupWindow.isShowing()) {
            int[] location = new int[2]; // 获取在屏幕上的绝对坐标
            parent.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            refreshPopupWindowHeight(y+parent.getHeight());
            mPopupWindow.showAsDropDown(parent);
        }
    }

    // 相对于父View的左下角对齐 + 偏移
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (!mPopupWindow.isShowing()) {
            int[] location = new int[2]; // 获取在屏幕上的绝对坐标
            anchor.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            // The vertical offset moves the top edge down, and the height shrinks by the same
            // amount.
            refreshPopupWindowHeight(y+yoff+anchor.getHeight());
            mPopupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!mPopupWindow.isShowing()) {
            int[] location = new int[2]; // 获取在屏幕上的绝对坐标
            parent.getLocationOnScreen(location);
            int xx = location[0];
            int yy = location[1];
            // The top is taken as the parent's screen y plus the y offset. The gravity and x
            // offset do not affect the height.
            refreshPopupWindowHeight(location[1]+y);
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * The new height goes to both mRoot's layout params and the PopupWindow, so the content and
     * the window stay the same size.
     */
    private void refreshPopupWindowHeight(int topY) {
        int height = StaticUtils.getDisplayHeight() - topY;
        ViewGroup.LayoutParams layoutParams = mRoot.getLayoutParams();
        layoutParams.height = height;
        mRoot.setLayoutParams(layoutParams);
        mPopupWindow.setHeight(height);
    }


    public void show() {
        // Unlike the other show methods, this one neither checks isShowing nor resizes, so it uses
        // the last height set: full screen unless an earlier show call changed it.
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        setBackgroundAlpha(0.5f);
    }

    // 设置窗口的透明度
    private void setBackgroundAlpha(float bgAlpha) {
        // Values outside 0 to 1 are ignored, so the window keeps its current alpha.
        if (bgAlpha < 0 || bgAlpha > 1) {
            return;
        }

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;

        // Alpha 1 also clears FLAG_DIM_BEHIND, while any lower value sets it. The change only
        // takes effect through the setAttributes call at the end.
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
        // A null check comes first, then the popup is dismissed only while showing, so repeated
        // calls do nothing.
        if (mPopupWindow == null) {
            return;
        }
        if (isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
