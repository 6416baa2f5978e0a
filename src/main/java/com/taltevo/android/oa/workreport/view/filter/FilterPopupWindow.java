/*
 * Wraps a FilterPanel in a full-width popup so callers can add filter sections, read the sections'
 * combined values and hear about the panel's two buttons. The constructor wires the reset and
 * confirm clicks once. The caller's listeners and the reset-dismiss flag are read only when a
 * button is clicked, so they can be set at any time after construction.
 */
package com.taltevo.android.oa.workreport.view.filter;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Filter sections in a drop-down PopupWindow with reset and confirm buttons (see FilterPanel).
 * Confirm dismisses the window; reset dismisses it too unless setResetDismiss(false).
 */
public class FilterPopupWindow extends PopupWindow {

    public interface OnResetButtonClickListener {
        void onResetButtonClick();
    }

    public interface OnConfirmButtonClickListener {
        void onConfirmButtonClick();
    }

    private final FilterPanel mPanel;
    private boolean mResetDismiss = true;
    private OnResetButtonClickListener mResetListener;
    private OnConfirmButtonClickListener mConfirmListener;

    public FilterPopupWindow(Context context) {
        super(context);
        mPanel = new FilterPanel(context);
        setContentView(mPanel.getView());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable let a back press or a touch outside close the window
        // without either button, so neither listener runs in that case.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        mPanel.setOnResetClick(v -> {
            // Every section is reset before the listener runs, so getValues called inside
            // onResetButtonClick already returns the cleared state.
            for (BaseFilter filter : mPanel.getFilters()) filter.reset();
            if (mResetListener != null) mResetListener.onResetButtonClick();
            if (mResetDismiss) dismiss();
        });
        mPanel.setOnConfirmClick(v -> {
            // Confirm dismisses whatever setResetDismiss was given; that flag only affects the
            // reset button.
            if (mConfirmListener != null) mConfirmListener.onConfirmButtonClick();
            dismiss();
        });
    }

    public void addFilterView(BaseFilter filter) {
        mPanel.addFilter(filter);
    }

    /**
     * Delegates to the panel, so the keys in the result are the ones each added section's
     * getValues puts.
     */
    public ContentValues getValues() {
        return mPanel.getValues();
    }

    public void setResetDismiss(boolean resetDismiss) {
        mResetDismiss = resetDismiss;
    }

    public void setOnResetButtonClickListener(OnResetButtonClickListener listener) {
        mResetListener = listener;
    }

    public void setOnConfirmButtonClickListener(OnConfirmButtonClickListener listener) {
        mConfirmListener = listener;
    }
}
