/*
 * Bottom sheet that lists meeting invitations and reports the one the user taps. The constructor
 * inflates the layout, wires the adapter and builds a full-screen popup. Callers then pass the
 * list and title through setData and call show, which dims the host window to half alpha. Tapping
 * an item passes it to the registered listener, if there is one, and then closes the sheet, as do
 * taps on cancel or the root. Whatever closes it, the popup's dismiss listener restores full
 * window alpha.
 */
package com.taltevo.android.oa.meeting.view;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.meeting.adapter.OAMeetingPeopleSelectAdapter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;

import java.util.List;

public class OAMeetingPeopleSelectPopupWindow {

    private BaseFragmentActivity activity;
    private PopupWindow mPopupWindow;
    private View mRoot;
    private TextView mTvCancel;
    private TextView mTvTitle;
    private RecyclerView mRvList;
    private OAMeetingPeopleSelectAdapter mAdapter;

    private OnPeopleSelectListener listener;

    /**
     * Cancel and a tap that reaches the root view both close the sheet; the root check compares
     * against mRoot's own id.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_cancel) {
                dismiss();
            } else if (v.getId() == mRoot.getId()) {
                dismiss();
            }
        }
    };




    public OAMeetingPeopleSelectPopupWindow(BaseFragmentActivity activity) {
        this.activity = activity;
        initialize();
    }

    /**
     * Order matters: initListener attaches to the views and adapter that initView creates, so
     * swapping the two calls would hit null fields.
     */
    private void initialize(){
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        mTvCancel.setOnClickListener(mildClickListener);
        mRoot.setOnClickListener(mildClickListener);
        // The selection listener is optional; the sheet is dismissed whether or not one is set, so
        // every item tap closes it.
        mAdapter.setOnItemClickListener(meetingInvitationDTO -> {
            if (listener != null) {
                listener.onPeopleSelect(meetingInvitationDTO);
            }
            dismiss();
        });
        // Restoring alpha here rather than in dismiss() also covers closes caused by outside
        // touches or the back key, which do not go through dismiss().
        mPopupWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));
    }

    private void initView(){
        mRoot = LayoutInflater.from(activity).inflate(R.layout.view_oa_meeting_people_select, null);
        mTvCancel = mRoot.findViewById(R.id.tv_cancel);
        mTvTitle = mRoot.findViewById(R.id.tv_title);
        mRvList = mRoot.findViewById(R.id.rv_list);
        mAdapter = new OAMeetingPeopleSelectAdapter();
        mRvList.setLayoutManager(new LinearLayoutManager(activity));
        mRvList.setAdapter(mAdapter);
        mPopupWindow = new PopupWindow(mRoot, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));//点击半透明区域外部消失
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.bottom_dialog_anim);
    }

    private void initData(){
    }

    /**
     * The title is only applied together with the list, so this is the one place the header text
     * is set.
     */
    public void setData(List<MeetingInvitationDTO> list, String title) {
        if (mAdapter != null) {
            mAdapter.setData(list);
            mTvTitle.setText(title);
        }
    }

    public void show(){
        // The popup is MATCH_PARENT in both directions, so bottom-left gravity with zero offsets
        // spreads it over the screen; the host window is dimmed right after.
        mPopupWindow.showAtLocation(mRoot, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        setBackgroundAlpha(0.5f);
    }

    /**
     * Values outside 0..1 are ignored. At exactly 1 the dim flag is cleared and the window returns
     * to normal; any lower value adds FLAG_DIM_BEHIND. For example, show passes 0.5f to make the
     * activity window half transparent, and the dismiss listener passes 1f to undo it.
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

    public void dismiss(){
        mPopupWindow.dismiss();
    }

    public void setOnPeopleSelectListener(OnPeopleSelectListener listener) {
        this.listener = listener;
    }

    public interface OnPeopleSelectListener {
        void onPeopleSelect(MeetingInvitationDTO meetingInvitationDTO);
    }

}
