/*
 * newBuilder stores the time and title in the panel arguments, and initPicker reads them to fill
 * three wheels. The day wheel comes from FormPickerDays (a year on either side of the time, or of
 * now); the hour wheel holds 24 two-digit hours from DateTimePicker.numbers; the half-hour wheel
 * holds 00 and 30. deliver sends the day's first moment, the hour (equal to its wheel value) and
 * the half-hour index (0 or 1) through the three-argument callback.
 */
package com.taltevo.android.oa.base.picker.form;

import android.os.Bundle;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Picks a day, an hour and a half hour (":00" or ":30") for leave counted in hours; confirm gives
 * the day's first moment, the hour and the half-hour index.
 */
public class AskForLeaveHourPicker extends BaseFormPicker {

    private NumberPicker mDayWheel;
    private NumberPicker mHourWheel;
    private NumberPicker mHalfHourWheel;
    private FormPickerDays mDays;

    public static Builder newBuilder(long time, String title) {
        Bundle bundle = new Bundle();
        bundle.putLong("time", time);
        bundle.putString("title", title);
        return new Builder()
                .setPanelArguments(bundle)
                .setPanelClassName(AskForLeaveHourPicker.class.getName());
    }

    @Override
    protected void initPicker() {
        long time = getArguments() == null ? 0 : getArguments().getLong("time", 0);
        Calendar selected = Calendar.getInstance();
        if (time > 0) {
            selected.setTimeInMillis(time);
        }
        // With a preset time, the range and the index share the same centre, so the preset day
        // lands 365 entries in, in the middle of the wheel.
        mDays = FormPickerDays.around(getContext(), time);
        mDayWheel = addColumn();
        mHourWheel = addColumn();
        mHalfHourWheel = addColumn();
        setValues(mDayWheel, mDays.labels, mDays.indexOf(selected.getTimeInMillis()));
        setValues(mHourWheel, DateTimePicker.numbers(24), selected.get(Calendar.HOUR_OF_DAY));
        // Minutes 30 to 59 preselect :30 and 0 to 29 preselect :00; 14:45 selects hour 14 and
        // index 1.
        setValues(mHalfHourWheel, new String[]{"00", "30"}, selected.get(Calendar.MINUTE) >= 30 ? 1 : 0);
    }

    @Override
    void deliver(PickerDialog.CallbackListener listener) {
        listener.onClick(mDays.dayAt(mDayWheel.getValue()), mHourWheel.getValue(), mHalfHourWheel.getValue());
    }
}
