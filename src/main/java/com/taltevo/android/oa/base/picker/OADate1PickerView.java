/*
 * Builds one wheel with every calendar day from the lower limit's day to the upper limit's day,
 * and keeps each day's start-of-day millis in mDays at the same index as its wheel value.
 * setTimeLimit fills the list and the labels together. setSeletedTime looks a day up in mDays, and
 * getTimeMillis and onConfirm read it back through the wheel's value, so the list and the wheel
 * must stay in step. The constructor offers the last year up to now and selects the latest day.
 */
package com.taltevo.android.oa.base.picker;

import android.content.Context;
import android.widget.NumberPicker;

import com.taltevo.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Picks a day between the limits on one wheel; confirm gives the year, month (1-12) and day, and
 * getTimeMillis() the first moment of that day.
 */
public class OADate1PickerView extends BaseWheelPickerView {

    public interface OnPositiveClickListener {
        void onClick(int year, int month, int day);
    }

    private final NumberPicker mDayWheel;
    /**
     * Start-of-day millis for each wheel position; entry i belongs to wheel value i.
     */
    private final List<Long> mDays = new ArrayList<>();
    private OnPositiveClickListener mListener;

    public OADate1PickerView(Context context) {
        super(context);
        setTitle(context.getString(R.string.oa_picker_choose_date));
        mDayWheel = addColumn();
        long now = System.currentTimeMillis();
        // Default range runs from 365 days back up to now, so the wheel ends on today.
        setTimeLimit(now - 365L * 24 * 3600 * 1000, now);
    }

    public void setTimeLimit(long minTime, long maxTime) {
        Calendar cursor = startOfDay(minTime);
        Calendar end = startOfDay(maxTime);
        mDays.clear();
        List<String> labels = new ArrayList<>();
        // Inclusive at both ends: limits on Mar 1 and Mar 3 store Mar 1, 2 and 3. If the lower
        // limit's day is after the upper's, nothing is added and the wheel is left empty.
        while (!cursor.after(end)) {
            mDays.add(cursor.getTimeInMillis());
            labels.add(mContext.getString(R.string.oa_picker_year_month_day, cursor.get(Calendar.YEAR),
                    cursor.get(Calendar.MONTH) + 1, cursor.get(Calendar.DAY_OF_MONTH)));
            cursor.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Selects the last, latest day; with an empty list, setValues clamps the index -1 to 0.
        WheelPanel.setValues(mDayWheel, labels.toArray(new String[0]), labels.size() - 1);
    }

    public void setSeletedTime(long time) {
        long day = startOfDay(time).getTimeInMillis();
        // Exact match on start-of-day millis; a time outside the limits leaves the selection as it
        // was.
        int index = mDays.indexOf(day);
        if (index >= 0) {
            mDayWheel.setValue(index);
        }
    }

    public long getTimeMillis() {
        // Returns 0 when no days were built, otherwise the chosen day's first moment.
        return mDays.isEmpty() ? 0 : mDays.get(mDayWheel.getValue());
    }

    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onConfirm() {
        if (mListener != null && !mDays.isEmpty()) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(getTimeMillis());
            mListener.onClick(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        }
    }

    static Calendar startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
