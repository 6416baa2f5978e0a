/*
 * Wraps a focusable PopupWindow that holds like and comment items. Each item stores its code in
 * mPosition and dismisses the window, and the dismiss callback reports mPosition to the listener.
 * showAsDropTop resets the code to 0, so closing by an outside touch or back reports 0. A
 * background drawable is set so that outside touches can close the window.
 */
package com.taltevo.android.oa.associates.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The like / comment choice that opens beside a moment's operation button; the listener hears,
 * on dismiss, what was chosen: 1 like (or take the like back), 2 comment, 0 nothing.
 */
public class OAAssociatesOperationPopupWindow {
    private final PopupWindow mPopupWindow;
    private final TextView mTvLike;
    private OnDismissListener mOnDismissListener;
    /**
     * Code of the last choice. It is read only in the dismiss callback, so it must be set before
     * dismiss() is called.
     */
    private int mPosition;

    public interface OnDismissListener {
        void onDismiss(int position);
    }

    public OAAssociatesOperationPopupWindow(Activity activity, ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_oa_associates_operation, parent, false);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mTvLike = view.findViewById(R.id.tv_like);
        mTvLike.setOnClickListener(v -> dismissWith(1));
        view.findViewById(R.id.tv_comment).setOnClickListener(v -> dismissWith(2));
        mPopupWindow.setOnDismissListener(() -> {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss(mPosition);
            }
        });
    }

    private void dismissWith(int position) {
        // Set before dismissing because dismiss() fires the dismiss listener, which reads it.
        mPosition = position;
        mPopupWindow.dismiss();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /** Whether the moment is liked already (the like item then takes it back). */
    public void setChecked(boolean liked) {
        mTvLike.setText(liked ? R.string.oa_associates_unlike : R.string.oa_associates_like);
    }

    /** Opens to the left of the anchor. */
    public void showAsDropTop(View anchor) {
        mPosition = 0;
        View content = mPopupWindow.getContentView();
        // Measured without limits because the window's wrap-content size is not known until it is
        // shown.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The negative x offset shifts the popup left by its own width. The y offset centres it on
        // the anchor: with an anchor 40 high and a popup 60 high, it moves up 50 from the anchor's
        // bottom, leaving 10 px above and below.
        mPopupWindow.showAsDropDown(anchor, -content.getMeasuredWidth(), -(anchor.getHeight() + content.getMeasuredHeight()) / 2);
    }
}
