/*
 * Full-screen popup that shows a meeting room's name and bulletin. The constructor inflates the
 * layout against the given parent, builds the popup and fills both text views from the DTO; the
 * text is set only at that point. show() or one of the positioning methods displays it and dims
 * the host window, and every dismissal restores full alpha. Tapping the container or the close
 * icon closes it.
 */
package com.taltevo.android.oa.meeting.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.officeauto.rest.meeting.room.MeetingRoomDetailInfoDTO;

public class OAMeetingRoomNoticePopupWindow {

    private Activity activity;
    private PopupWindow mPopupWindow;
    private View mRoot;
    private RelativeLayout mRlContainer;
    private TextView mTvMeetingRoomName;
    private TextView mTvNotice;
    private ImageView mIvClose;

    private View parent;
    private MeetingRoomDetailInfoDTO dto;

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // The container and the close icon both close the popup; this calls the PopupWindow
            // directly instead of dismiss(), so it skips that method's isShowing check.
            if (v.getId() == R.id.rl_container || v.getId() == R.id.iv_close) {
                mPopupWindow.dismiss();
            }
        }
    };

    public OAMeetingRoomNoticePopupWindow(Activity activity, ViewGroup parent, MeetingRoomDetailInfoDTO dto) {
        this.activity = activity;
        this.parent = parent;
        this.dto = dto;
        initialize();
    }

    private void initialize(){
        initView();
        initListener();
        initData();
    }

    private void initView() {
        // Inflating against parent without attaching gives mRoot the layout params that
        // refreshPopupWindowHeight edits.
        mRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_oa_meeting_room_notice, (ViewGroup) parent, false);
        mRlContainer = mRoot.findViewById(R.id.rl_container);
        mTvMeetingRoomName = mRoot.findViewById(R.id.tv_meeting_room_name);
        mTvNotice = mRoot.findViewById(R.id.tv_oa_meeting_room_notice);
        mIvClose = mRoot.findViewById(R.id.iv_close);

        mPopupWindow = new PopupWindow(mRoot, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));//点击半透明区域外部消失
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.bottom_dialog_anim);
    }

    private void initListener() {
        mRlContainer.setOnClickListener(mildClickListener);
        mIvClose.setOnClickListener(mildClickListener);
        // Outside touches and the back key also run this listener, so the alpha is restored
        // however the popup closes.
        mPopupWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));
    }

    private void initData() {
        if (dto != null) {
            // A null name or bulletin is shown as empty text; with a null DTO the views keep
            // whatever the layout defines.
            String name = dto.getName() == null ? "" : dto.getName();
            String notice = (dto.getBulletin() == null ? "" : dto.getBulletin());
            mTvMeetingRoomName.setText(name);
            mTvNotice.setText(notice);
        }
    }

    /**
     * The height is the display height minus the anchor's bottom edge; for example, an anchor at
     * y=300 with height 100 on a 1920-pixel display leaves 1520. Nothing happens while the popup
     * is showing.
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
            // yoff also shifts the popup down, so it is taken off the remaining height as well.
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
            // Only the parent's top plus y reduces the height; gravity and x do not.
            int height = y0 + y;
            refreshPopupWindowHeight(height);
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * The root's layout params and the popup window receive the same height so that they agree.
     */
    private void refreshPopupWindowHeight(int height) {
        int displayHeight = StaticUtils.getDisplayHeight() - height;
        ViewGroup.LayoutParams layoutParams = mRoot.getLayoutParams();
        layoutParams.height = displayHeight;
        mRoot.setLayoutParams(layoutParams);
        mPopupWindow.setHeight(displayHeight);
    }

    /**
     * MATCH_PARENT size with bottom-left gravity and zero offsets spreads the popup over the
     * screen, and the host window is then dimmed to half alpha.
     */
    public void show(){
        mPopupWindow.showAtLocation(mRoot, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        setBackgroundAlpha(0.5f);
    }

    /**
     * 1 clears FLAG_DIM_BEHIND, values below 1 set it, and values outside 0..1 are ignored.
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
     * The popup is only dismissed while showing, so repeated calls do nothing.
     */
    public void dismiss(){
        if (mPopupWindow != null && isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
