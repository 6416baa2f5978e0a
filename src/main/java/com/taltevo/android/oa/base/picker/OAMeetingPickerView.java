/*
 * Two wheels pick a meeting start. The day wheel holds today plus the next 90 days (91 labels),
 * counted from mFirstDay. The time wheel holds 97 quarter-hour slots, where index i means i/4
 * hours and (i%4)*15 minutes. On confirm, the chosen day is rebuilt by adding the day index to
 * mFirstDay, and the slot is turned into millis; the last slot (24:00) is sent as 23:45 with the
 * add flag true.
 */
package com.taltevo.android.oa.base.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import com.taltevo.android.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a meeting time: a day from today up to 90 days ahead and a quarter hour from 00:00 to
 * 24:00. 24:00 is reported as 23:45 with the add flag set, so the caller adds the last quarter.
 */
public class OAMeetingPickerView extends BaseWheelPickerView {

    public interface OnPickerListener {
        void onPicker(boolean isAddFlag, long selectedTimes);
    }

    private static final int DAYS = 90;
    /**
     * 96 quarters per day; the time wheel has QUARTERS + 1 entries, so index 96 shows 24:00.
     */
    private static final int QUARTERS = 24 * 4;

    private final NumberPicker mDayWheel;
    private final NumberPicker mTimeWheel;
    /**
     * Start of today when the view was built; day index i means i days after it.
     */
    private final long mFirstDay;
    private OnPickerListener mListener;

    public OAMeetingPickerView(Activity activity) {
        super(activity);
        mDayWheel = addColumn();
        mTimeWheel = addColumn();
        Calendar cursor = OADate1PickerView.startOfDay(System.currentTimeMillis());
        mFirstDay = cursor.getTimeInMillis();
        String[] days = new String[DAYS + 1];
        for (int i = 0; i < days.length; i++) {
            days[i] = activity.getString(R.string.oa_picker_year_month_day, cursor.get(Calendar.YEAR),
                    cursor.get(Calendar.MONTH) + 1, cursor.get(Calendar.DAY_OF_MONTH));
            cursor.add(Calendar.DAY_OF_MONTH, 1);
        }
        String[] times = new String[QUARTERS + 1];
        for (int i = 0; i <= QUARTERS; i++) {
            times[i] = String.format(Locale.getDefault(), "%02d:%02d", i / 4, (i % 4) * 15);
        }
        WheelPanel.setValues(mDayWheel, days, 0);
        Calendar now = Calendar.getInstance();
        // Preselects the quarter after the current one: at 10:20, 10*4 + 20/15 + 1 = 42, which is
        // 10:30. Late in the evening the result is capped at 96 (24:00).
        WheelPanel.setValues(mTimeWheel, times, Math.min(QUARTERS, now.get(Calendar.HOUR_OF_DAY) * 4 + now.get(Calendar.MINUTE) / 15 + 1));
    }

    public void setOnPickerListener(OnPickerListener listener) {
        mListener = listener;
    }

    @Override
    protected void onConfirm() {
        if (mListener == null) {
            return;
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(mFirstDay);
        // Adds calendar days rather than fixed 24-hour blocks, so the result stays at midnight
        // across daylight-saving changes.
        day.add(Calendar.DAY_OF_MONTH, mDayWheel.getValue());
        int quarter = mTimeWheel.getValue();
        boolean isAddFlag = quarter == QUARTERS;
        if (isAddFlag) {
            quarter = QUARTERS - 1;
        }
        // Example: day index 2 and slot 38 send the start of the day after tomorrow plus 38*15 =
        // 570 minutes, which is 09:30.
        mListener.onPicker(isAddFlag, day.getTimeInMillis() + quarter * 15L * 60 * 1000);
    }
}
