/*
 * Wraps a FilterPanel in a part-shadow popup. The panel is created with the popup and its retry,
 * reset and confirm clicks are wired in the constructor, while its view joins the popup's content
 * frame only in onCreate. Values come straight from the panel, and panel states 0 and 2 switch
 * between the sections and the error line.
 */
package com.taltevo.android.oa.base.view.pop;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.taltevo.android.R;
import com.taltevo.android.oa.workreport.view.filter.BaseFilter;
import com.taltevo.android.oa.workreport.view.filter.FilterPanel;

/**
 * Filter sections in an XPopup that opens below its atView, with reset and confirm buttons and a
 * retry line for when the sections' data could not be loaded. Confirm dismisses the popup; reset
 * dismisses it too unless setResetDismiss(false).
 */
public class FilterPopupView extends PartShadowPopupView {

    public interface OnRetryButtonClickListener {
        void onClick(View view);
    }

    public interface OnResetButtonClickListener {
        void onClick();
    }

    public interface OnConfirmButtonClickListener {
        void onClick();
    }

    private FilterPanel mPanel;
    private boolean mResetDismiss = true;
    private OnRetryButtonClickListener mRetryListener;
    private OnResetButtonClickListener mResetListener;
    private OnConfirmButtonClickListener mConfirmListener;

    public FilterPopupView(@NonNull Context context) {
        super(context);
        // Built in the constructor, so addFilterView, getValues and the setters work before
        // onCreate has run.
        mPanel = new FilterPanel(context);
        mPanel.setOnRetryClick(v -> {
            // The panel moves to state 1 before the caller's listener runs; general() or error()
            // moves it on once the reload ends.
            mPanel.setState(1);
            if (mRetryListener != null) mRetryListener.onClick(v);
        });
        mPanel.setOnResetClick(v -> {
            // Every filter is reset before the listener runs, so a listener that calls getValues
            // reads the cleared values.
            for (BaseFilter filter : mPanel.getFilters()) filter.reset();
            if (mResetListener != null) mResetListener.onClick();
            if (mResetDismiss) dismiss();
        });
        mPanel.setOnConfirmClick(v -> {
            // The listener runs before dismiss, so it can read getValues while the popup is still
            // open.
            if (mConfirmListener != null) mConfirmListener.onClick();
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_oa_filter_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        FrameLayout content = findViewById(R.id.fl_filter_popup_content);
        // The panel view is added to the popup's layout only here; until then the panel exists
        // without a parent view.
        content.addView(mPanel.getView());
    }

    public void addFilterView(BaseFilter filter) {
        mPanel.addFilter(filter);
    }

    public ContentValues getValues() {
        return mPanel.getValues();
    }

    public void setResetDismiss(boolean resetDismiss) {
        mResetDismiss = resetDismiss;
    }

    public void setFilterOperateVisible(boolean visible) {
        mPanel.setOperateVisible(visible);
    }

    /**
     * Shows the sections again (after loading or an error).
     */
    public void general() {
        mPanel.setState(0);
    }

    /**
     * Shows the error line with its retry button instead of the sections.
     */
    public void error() {
        mPanel.setState(2);
    }

    public void setOnRetryButtonClickListener(OnRetryButtonClickListener listener) {
        mRetryListener = listener;
    }

    public void setOnResetButtonClickListener(OnResetButtonClickListener listener) {
        mResetListener = listener;
    }

    public void setOnConfirmButtonClickListener(OnConfirmButtonClickListener listener) {
        mConfirmListener = listener;
    }
}
