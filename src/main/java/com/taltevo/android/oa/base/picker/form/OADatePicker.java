/*
 * newBuilder stores the limits, the preselected time and the title in the panel arguments.
 * initPicker reads them back into a FormPickerDays day wheel, and deliver sends the chosen day's
 * first moment through the one-long callback.
 */
package com.taltevo.android.oa.base.picker.form;

import android.os.Bundle;
import android.widget.NumberPicker;

/**
 * Picks a day between a minimum and a maximum time; confirm gives the first moment of that day.
 */
public class OADatePicker extends BaseFormPicker {

    private NumberPicker mWheel;
    private FormPickerDays mDays;

    public static Builder newBuilder(long minTime, long maxTime, long selectedTime, String title) {
        Bundle bundle = new Bundle();
        bundle.putLong("minTime", minTime);
        bundle.putLong("maxTime", maxTime);
        bundle.putLong("selectedTime", selectedTime);
        bundle.putString("title", title);
        return new Builder()
                .setPanelArguments(bundle)
                .setPanelClassName(OADatePicker.class.getName());
    }

    @Override
    protected void initPicker() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Missing limits fall back to now.
        long min = args.getLong("minTime", System.currentTimeMillis());
        long max = args.getLong("maxTime", System.currentTimeMillis());
        long selected = args.getLong("selectedTime", 0);
        // A maximum before the minimum is raised to it, giving a one-day wheel.
        mDays = new FormPickerDays(getContext(), min, Math.max(min, max));
        mWheel = addColumn();
        // No preselected time (0) selects the first day; setValues clamps a time outside the range
        // to the nearer end.
        setValues(mWheel, mDays.labels, selected > 0 ? mDays.indexOf(selected) : 0);
    }

    @Override
    void deliver(PickerDialog.CallbackListener listener) {
        listener.onClick(mDays.dayAt(mWheel.getValue()));
    }
}
