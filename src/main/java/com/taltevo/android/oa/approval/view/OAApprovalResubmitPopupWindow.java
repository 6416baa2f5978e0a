package com.taltevo.android.oa.approval.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.taltevo.android.R;

/**
 * Asks at the bottom of the screen whether to withdraw the approval to submit it again; the
 * listener hears on dismiss whether the user confirmed.
 */
public class OAApprovalResubmitPopupWindow {
    private final Activity mActivity;
    private final PopupWindow mPopupWindow;
    private OnDismissListener mOnDismissListener;
    private boolean mConfirmed;

    public interface OnDismissListener {
        void onDismiss(boolean confirmed);
    }

    public OAApprovalResubmitPopupWindow(Activity activity) {
        mActivity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_oa_approval_resubmit, null, false);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            mConfirmed = true;
            mPopupWindow.dismiss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> mPopupWindow.dismiss());
        mPopupWindow.setOnDismissListener(() -> {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss(mConfirmed);
            }
        });
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void show() {
        mConfirmed = false;
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
