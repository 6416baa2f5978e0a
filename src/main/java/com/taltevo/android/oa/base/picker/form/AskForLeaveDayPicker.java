/*
 * newBuilder puts the start time and title into the panel arguments. initPicker reads them back
 * and fills two wheels: a FormPickerDays day wheel covering a year on either side of that time,
 * and a morning/afternoon wheel. On confirm, deliver sends the picked day's first moment and the
 * half-day index through the two-argument callback.
 */
package com.taltevo.android.oa.base.picker.form;

import android.os.Bundle;
import android.widget.NumberPicker;

import com.taltevo.android.R;

import java.util.Calendar;

/**
 * Picks a day and a half day (morning or afternoon) for leave counted in days; confirm gives the
 * day's first moment and the half day (0 morning, 1 afternoon).
 */
public class AskForLeaveDayPicker extends BaseFormPicker {

    private NumberPicker mDayWheel;
    private NumberPicker mHalfDayWheel;
    private FormPickerDays mDays;

    public static Builder newBuilder(long time, String title) {
        Bundle bundle = new Bundle();
        bundle.putLong("time", time);
        bundle.putString("title", title);
        return new Builder()
                .setPanelArguments(bundle)
                .setPanelClassName(AskForLeaveDayPicker.class.getName());
    }

    @Override
    protected void initPicker() {
        // A missing argument or 0 means no preset: the Calendar stays at now and the day range is
        // centred on now.
        long time = getArguments() == null ? 0 : getArguments().getLong("time", 0);
        Calendar selected = Calendar.getInstance();
        if (time > 0) {
            selected.setTimeInMillis(time);
        }
        mDays = FormPickerDays.around(getContext(), time);
        mDayWheel = addColumn();
        mHalfDayWheel = addColumn();
        setValues(mDayWheel, mDays.labels, mDays.indexOf(selected.getTimeInMillis()));
        // Hours 12 and later preselect afternoon: 13:00 gives index 1 and 09:00 gives index 0.
        setValues(mHalfDayWheel, new String[]{getString(R.string.oa_picker_morning), getString(R.string.oa_picker_afternoon)},
                selected.get(Calendar.HOUR_OF_DAY) >= 12 ? 1 : 0);
    }

    @Override
    void deliver(PickerDialog.CallbackListener listener) {
        listener.onClick(mDays.dayAt(mDayWheel.getValue()), mHalfDayWheel.getValue());
    }
}
