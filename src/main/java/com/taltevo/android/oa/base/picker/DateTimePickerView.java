/*
 * Fills the day wheel with 731 date labels, from 365 days before today to 365 days after, with
 * today selected. The hour and minute wheels start at the current time. mFirstDay keeps the first
 * label's day start, so confirm can turn the day wheel's index back into a date by adding that
 * many days.
 */
package com.taltevo.android.oa.base.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import com.taltevo.android.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a day (from a year back to a year ahead of today), an hour and a minute; confirm gives
 * the day's first moment, the hour and the minute.
 */
public class DateTimePickerView extends BaseWheelPickerView {

    public interface OnPositiveClickListener {
        void onClick(long dayMills, int hour, int minute);
    }

    private static final int DAYS = 365;

    private final NumberPicker mDayWheel;
    private final NumberPicker mHourWheel;
    private final NumberPicker mMinuteWheel;
    private final long mFirstDay;
    private OnPositiveClickListener mListener;

    public DateTimePickerView(Activity activity) {
        super(activity);
        setTitle(activity.getString(R.string.oa_picker_choose_time));
        mDayWheel = addColumn();
        mHourWheel = addColumn();
        mMinuteWheel = addColumn();
        Calendar cursor = OADate1PickerView.startOfDay(System.currentTimeMillis());
        cursor.add(Calendar.DAY_OF_MONTH, -DAYS);
        mFirstDay = cursor.getTimeInMillis();
        // 365 days back, today and 365 days ahead make 731 entries, so index 365 is today.
        String[] days = new String[DAYS * 2 + 1];
        for (int i = 0; i < days.length; i++) {
            days[i] = activity.getString(R.string.oa_picker_year_month_day, cursor.get(Calendar.YEAR),
                    cursor.get(Calendar.MONTH) + 1, cursor.get(Calendar.DAY_OF_MONTH));
            // Days are added through Calendar rather than as fixed millisecond steps, so every
            // label stays on the right local date across daylight-saving changes.
            cursor.add(Calendar.DAY_OF_MONTH, 1);
        }
        WheelPanel.setValues(mDayWheel, days, DAYS);
        WheelPanel.setValues(mHourWheel, numbers(24), Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        WheelPanel.setValues(mMinuteWheel, numbers(60), Calendar.getInstance().get(Calendar.MINUTE));
    }

    private static String[] numbers(int count) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            // Zero-padded to two digits, so the wheels show 00 to 23 and 00 to 59.
            values[i] = String.format(Locale.getDefault(), "%02d", i);
        }
        return values;
    }

    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onConfirm() {
        if (mListener != null) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(mFirstDay);
            // Adds the wheel index in calendar days to mFirstDay, so index 365 gives the start of
            // the day the picker was built. Hour and minute are returned separately, not added to
            // the day value.
            day.add(Calendar.DAY_OF_MONTH, mDayWheel.getValue());
            mListener.onClick(day.getTimeInMillis(), mHourWheel.getValue(), mMinuteWheel.getValue());
        }
    }
}
