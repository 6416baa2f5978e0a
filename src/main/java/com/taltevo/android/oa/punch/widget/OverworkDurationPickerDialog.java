/*
 * Shows an overtime-length picker of 48 half-hour steps from 0.5 to 24 hours inside an alert
 * dialog. setHourLength picks the starting step; confirming stores the chosen hours for the next
 * show and passes them, with their text, to the listener.
 */
package com.taltevo.android.oa.punch.widget;

import android.app.Activity;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;

/**
 * Picks an overtime length in half hours, from 0.5 to 24 hours; confirm gives the hours and
 * their text ("1.5").
 */
public class OverworkDurationPickerDialog {

    public interface OnConfirmListener {
        void onHourLengthConfirm(double hourLength, String hourLengthString);
    }

    /**
     * 48 half hours make 24 hours; picker value i stands for step i + 1, that is (i + 1) / 2
     * hours.
     */
    private static final int STEPS = 48;

    private final Activity activity;
    private double hourLength = 1;
    private OnConfirmListener listener;

    public OverworkDurationPickerDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void setHourLength(double hourLength) {
        this.hourLength = hourLength;
    }

    private static String text(int step) {
        double hours = step / 2.0;
        // Whole hours lose the decimal: step 4 gives "2", step 3 gives "1.5".
        return hours == Math.floor(hours) ? String.valueOf((int) hours) : String.valueOf(hours);
    }

    public void show() {
        final NumberPicker picker = new NumberPicker(activity);
        String[] labels = new String[STEPS];
        for (int i = 0; i < STEPS; i++) {
            labels[i] = text(i + 1);
        }
        picker.setMinValue(0);
        picker.setMaxValue(STEPS - 1);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(false);
        // Hours are turned back into a picker value: 1.5 hours gives round(3) - 1 = 2, labelled
        // "1.5"; 0 hours would give -1 and is clamped to 0, and anything over 24 is clamped to the
        // last step.
        picker.setValue(Math.max(0, Math.min(STEPS - 1, (int) Math.round(hourLength * 2) - 1)));
        new AlertDialog.Builder(activity)
                .setTitle(R.string.oa_picker_overtime_duration)
                .setView(picker)
                .setNegativeButton(R.string.oa_picker_cancel, null)
                .setPositiveButton(R.string.oa_picker_confirm, (dialog, which) -> {
                    // The picker value starts at 0 while steps start at 1, so one is added back.
                    int step = picker.getValue() + 1;
                    // Stored so the next show opens at the confirmed length.
                    hourLength = step / 2.0;
                    if (listener != null) listener.onHourLengthConfirm(hourLength, text(step));
                })
                .show();
    }
}
