/*
 * Builds a dialog with a date wheel and, in the hour and half-day modes, a second wheel of labels
 * below it, followed by a confirm button. The date wheel opens on the given value, or on the later
 * of the minimum time and now when no value is given. On confirm, the picked day becomes a
 * timestamp at midnight. In hour mode the second wheel's index is added as the hour. The listener
 * then gets that timestamp together with the index.
 */
package com.taltevo.android.vendor.modual.resourcereservation.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.taltevo.android.R;

import java.util.Calendar;

/**
 * A dialog to pick a day and, depending on the mode, an hour or a part of the day. The result is
 * the start of the picked period in milliseconds.
 */
public class DateTimePicker extends Dialog {
    /**
     * The mode decides whether the second wheel is shown and whether its index becomes the hour of
     * the result; day mode never shows it.
     */
    public static final int MODE_DAY = 0;
    public static final int MODE_HOUR = 1;
    public static final int MODE_HALF_DAY = 2;

    public interface OnPickListener {
        /**
         * result is the picked day at local midnight, plus the hour in hour mode; extra is the
         * second wheel's index, or 0 when there is no second wheel.
         */
        void onPick(DateTimePicker picker, long result, int extra);
    }

    private final DatePicker mDatePicker;
    private NumberPicker mExtraPicker;

    public DateTimePicker(Activity activity, int mode, long minTime, long value, String[] extraValues, final OnPickListener listener) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        mDatePicker = new DatePicker(activity);
        mDatePicker.setMinDate(minTime);
        final Calendar calendar = Calendar.getInstance();
        // A value of 0 or less counts as unset, so with value 0 and a minimum in the future the
        // wheel opens on the minimum day instead of today.
        calendar.setTimeInMillis(value > 0 ? value : Math.max(minTime, System.currentTimeMillis()));
        mDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        layout.addView(mDatePicker);
        if (mode != MODE_DAY && extraValues != null) {
            mExtraPicker = new NumberPicker(activity);
            mExtraPicker.setMinValue(0);
            mExtraPicker.setMaxValue(extraValues.length - 1);
            mExtraPicker.setDisplayedValues(extraValues);
            // In hour mode the wheel index is taken as the hour of the day, so the labels must
            // start at hour 0; the half-day wheel always starts on its first label.
            mExtraPicker.setValue(mode == MODE_HOUR ? calendar.get(Calendar.HOUR_OF_DAY) : 0);
            layout.addView(mExtraPicker);
        }
        Button confirm = new Button(activity);
        confirm.setText(R.string.button_confirm);
        confirm.setOnClickListener(v -> {
            Calendar result = Calendar.getInstance();
            // clear() drops the current time of day and the milliseconds, so the result is exactly
            // midnight of the picked day in the default time zone.
            result.clear();
            result.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
            int extra = mExtraPicker == null ? 0 : mExtraPicker.getValue();
            if (mode == MODE_HOUR) {
                result.set(Calendar.HOUR_OF_DAY, extra);
            }
            // Nothing here dismisses the dialog; the listener receives the picker so it can close
            // it.
            listener.onPick(DateTimePicker.this, result.getTimeInMillis(), extra);
        });
        layout.addView(confirm);
        setContentView(layout);
    }
}
