/*
 * newBuilder stores the time and title in the panel arguments. initPicker reads them back and
 * fills three wheels: a FormPickerDays day wheel covering a year on either side of the time, an
 * hour wheel of 24 two-digit labels and a minute wheel of 60. Because each wheel value equals its
 * number, deliver sends the hour and minute as the wheel values themselves, next to the day's
 * first moment.
 */
package com.taltevo.android.oa.base.picker.form;

import android.os.Bundle;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a day, an hour and a minute around the given time (now when it is 0); confirm gives the
 * day's first moment, the hour and the minute.
 */
public class DateTimePicker extends BaseFormPicker {

    private NumberPicker mDayWheel;
    private NumberPicker mHourWheel;
    private NumberPicker mMinuteWheel;
    private FormPickerDays mDays;

    public static Builder newBuilder(long time, String title) {
        Bundle bundle = new Bundle();
        bundle.putLong("time", time);
        bundle.putString("title", title);
        return new Builder()
                .setPanelArguments(bundle)
                .setPanelClassName(DateTimePicker.class.getName());
    }

    @Override
    protected void initPicker() {
        // A missing or 0 time keeps the Calendar at now, preselecting the current day, hour and
        // minute.
        long time = getArguments() == null ? 0 : getArguments().getLong("time", 0);
        Calendar selected = Calendar.getInstance();
        if (time > 0) {
            selected.setTimeInMillis(time);
        }
        mDays = FormPickerDays.around(getContext(), time);
        mDayWheel = addColumn();
        mHourWheel = addColumn();
        mMinuteWheel = addColumn();
        setValues(mDayWheel, mDays.labels, mDays.indexOf(selected.getTimeInMillis()));
        setValues(mHourWheel, numbers(24), selected.get(Calendar.HOUR_OF_DAY));
        setValues(mMinuteWheel, numbers(60), selected.get(Calendar.MINUTE));
    }

    /**
     * Zero-padded labels 00 to count-1, also used by AskForLeaveHourPicker; numbers(24) gives 00
     * to 23, so label i is the number i.
     */
    static String[] numbers(int count) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = String.format(Locale.getDefault(), "%02d", i);
        }
        return values;
    }

    @Override
    void deliver(PickerDialog.CallbackListener listener) {
        listener.onClick(mDays.dayAt(mDayWheel.getValue()), mHourWheel.getValue(), mMinuteWheel.getValue());
    }
}
