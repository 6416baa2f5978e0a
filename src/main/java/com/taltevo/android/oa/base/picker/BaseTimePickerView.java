/*
 * Builds its own wheel panel as the popup content. During construction it asks the subclass for
 * the periods, fills the wheel with their labels and selects the last one. Confirm dismisses the
 * popup and reports the selected period's bounds through onWorkReportTimeLimit, while cancel or a
 * tap on the popup only dismisses it. getTitle and buildPeriods are called from this constructor,
 * so a subclass's own fields are not yet initialised when they run.
 */
package com.taltevo.android.oa.base.picker;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom popup with one wheel of periods (months, weeks or days up to now); confirm reports the
 * chosen period's first and last moment to the OnTimePickerListener. Subclasses build the
 * periods in buildPeriods.
 */
public abstract class BaseTimePickerView extends BasePopupView {

    /** A period on the wheel: label, first and last moment. */
    protected static class Period {
        final String label;
        final long start;
        final long end;

        protected Period(String label, long start, long end) {
            this.label = label;
            this.start = start;
            this.end = end;
        }
    }

    private final NumberPicker mWheel;
    private final List<Period> mPeriods = new ArrayList<>();
    private OnTimePickerListener mListener;

    public BaseTimePickerView(@NonNull Context context) {
        super(context);
        WheelPanel panel = new WheelPanel(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        panel.root.setLayoutParams(params);
        contentView = panel.root;
        addView(panel.root);
        mWheel = panel.addColumn();
        panel.title.setText(getTitle(context));
        panel.cancel.setOnClickListener(v -> dismiss());
        panel.confirm.setOnClickListener(v -> {
            dismiss();
            // With no periods there is nothing to report, so confirm only closes. Otherwise the
            // wheel value is used as the index into mPeriods.
            if (mListener != null && !mPeriods.isEmpty()) {
                Period period = mPeriods.get(mWheel.getValue());
                mListener.onWorkReportTimeLimit(period.start, period.end);
            }
        });
        // A click on the popup's own area dismisses it, the same as cancel.
        setOnClickListener(v -> dismiss());
        mPeriods.addAll(buildPeriods(context));
        String[] labels = new String[mPeriods.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = mPeriods.get(i).label;
        }
        // Starts on the last label, which is the current period given the order buildPeriods must
        // return.
        WheelPanel.setValues(mWheel, labels, labels.length - 1);
    }

    protected abstract String getTitle(Context context);

    /** The periods, oldest first, ending with the current one. */
    protected abstract List<Period> buildPeriods(Context context);

    /**
     * Selects the period holding the time.
     */
    public void setSelectTimes(long selectTimes) {
        // Scans in order with inclusive bounds, and the first matching period wins. A time outside
        // every period leaves the selection unchanged.
        for (int i = 0; i < mPeriods.size(); i++) {
            if (selectTimes >= mPeriods.get(i).start && selectTimes <= mPeriods.get(i).end) {
                mWheel.setValue(i);
                return;
            }
        }
    }

    public void setOnTimePickerListener(OnTimePickerListener listener) {
        mListener = listener;
    }
}
