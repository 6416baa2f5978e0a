/*
 * Holds two wheels: 25 hour labels for 0 to 24 and two minute labels for 0 and 30. setMinutes
 * clamps a duration and maps it onto the wheels, and onConfirm turns the selected values back into
 * minutes. The wheel values are used as indices into the label arrays.
 */
package com.taltevo.android.oa.base.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import com.taltevo.android.R;

/**
 * Picks an overtime duration in hours (0-24) and half hours; confirm gives it in minutes.
 */
public class AskForOvertimeDurationPickerView extends BaseWheelPickerView {

    public interface OnPositiveClickListener {
        void onClick(int minute);
    }

    private final NumberPicker mHourWheel;
    private final NumberPicker mMinuteWheel;
    private OnPositiveClickListener mListener;

    public AskForOvertimeDurationPickerView(Activity activity, int minutes) {
        super(activity);
        setTitle(activity.getString(R.string.oa_picker_overtime_duration));
        mHourWheel = addColumn();
        mMinuteWheel = addColumn();
        String[] hours = new String[25];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = activity.getString(R.string.oa_picker_hours, i);
        }
        WheelPanel.setValues(mHourWheel, hours, 0);
        WheelPanel.setValues(mMinuteWheel, new String[]{
                activity.getString(R.string.oa_picker_minutes, 0), activity.getString(R.string.oa_picker_minutes, 30)}, 0);
        setMinutes(minutes);
    }

    /**
     * Selects the duration, rounded down to the half hour.
     */
    public void setMinutes(int minutes) {
        // Clamped to 0 through 1440. For 95 minutes the hour wheel gets 1 and the minute wheel
        // gets 1 because the remainder 35 is at least 30; 80 gives 1 and 0; 1500 becomes hour 24
        // and index 0.
        int value = Math.max(0, Math.min(minutes, 24 * 60));
        mHourWheel.setValue(value / 60);
        mMinuteWheel.setValue(value % 60 >= 30 ? 1 : 0);
    }

    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onConfirm() {
        if (mListener != null) {
            // Hour value 2 with minute value 1 gives 2*60 + 1*30 = 150 minutes.
            mListener.onClick(mHourWheel.getValue() * 60 + mMinuteWheel.getValue() * 30);
        }
    }
}
