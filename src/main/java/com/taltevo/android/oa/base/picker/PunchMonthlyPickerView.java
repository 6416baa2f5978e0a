/*
 * One wheel lists months, each stored in mMonths as a one-element array holding the month's first
 * moment, in the same order as the labels. setTimeLimit rebuilds both from the lower limit's month
 * to the upper limit's month and selects the latest. setSeletedTime matches by year and month, and
 * onConfirm reads the stored start through the wheel value. The constructor passes 0 and now, so
 * by default the last two years of months are offered.
 */
package com.taltevo.android.oa.base.picker;

import android.content.Context;
import android.widget.NumberPicker;

import com.taltevo.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Picks a month (year and month wheels) between the limits; confirm gives the first moment of the
 * chosen month.
 */
public class PunchMonthlyPickerView extends BaseWheelPickerView {

    public interface OnPositiveClickListener {
        void onClick(long timeStamp);
    }

    private final NumberPicker mMonthWheel;
    /**
     * One entry per wheel position, in wheel order; element 0 is the first moment of that month.
     */
    private final List<long[]> mMonths = new ArrayList<>();
    private long mFromTime;
    private long mEndTime = System.currentTimeMillis();
    private OnPositiveClickListener mListener;

    public PunchMonthlyPickerView(Context context) {
        super(context);
        setTitle(context.getString(R.string.oa_picker_choose_month));
        mMonthWheel = addColumn();
        setTimeLimit(0, mEndTime);
    }

    /**
     * The months from fromTime's month to endTime's month; a fromTime of 0 offers the last two
     * years.
     */
    public void setTimeLimit(long fromTime, long endTime) {
        mFromTime = fromTime;
        mEndTime = endTime;
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(endTime);
        Calendar cursor = Calendar.getInstance();
        if (fromTime > 0) {
            cursor.setTimeInMillis(fromTime);
        } else {
            cursor.setTimeInMillis(endTime);
            // Without a lower limit, starts two years before endTime: with endTime in May, the
            // list runs from May two years earlier to this May, 25 months.
            cursor.add(Calendar.YEAR, -2);
        }
        // Truncates to the 1st at midnight, so every stored value is a month start whatever day
        // fromTime fell on.
        cursor.set(Calendar.DAY_OF_MONTH, 1);
        cursor.set(Calendar.HOUR_OF_DAY, 0);
        cursor.set(Calendar.MINUTE, 0);
        cursor.set(Calendar.SECOND, 0);
        cursor.set(Calendar.MILLISECOND, 0);
        mMonths.clear();
        List<String> labels = new ArrayList<>();
        // Continues while the cursor's year and month are not after endTime's; a fromTime later
        // than endTime gives an empty list and an empty wheel.
        while (cursor.get(Calendar.YEAR) < end.get(Calendar.YEAR)
                || (cursor.get(Calendar.YEAR) == end.get(Calendar.YEAR) && cursor.get(Calendar.MONTH) <= end.get(Calendar.MONTH))) {
            mMonths.add(new long[]{cursor.getTimeInMillis()});
            labels.add(mContext.getString(R.string.oa_picker_year_month, cursor.get(Calendar.YEAR), cursor.get(Calendar.MONTH) + 1));
            cursor.add(Calendar.MONTH, 1);
        }
        // Selects the newest month; setValues clamps an empty list's index to 0.
        WheelPanel.setValues(mMonthWheel, labels.toArray(new String[0]), labels.size() - 1);
    }

    /**
     * Selects the month holding the time.
     */
    public void setSeletedTime(long time) {
        Calendar selected = Calendar.getInstance();
        selected.setTimeInMillis(time);
        Calendar month = Calendar.getInstance();
        for (int i = 0; i < mMonths.size(); i++) {
            month.setTimeInMillis(mMonths.get(i)[0]);
            // Compares year and month only, so any time within a month selects it; a month not in
            // the list leaves the selection unchanged.
            if (month.get(Calendar.YEAR) == selected.get(Calendar.YEAR) && month.get(Calendar.MONTH) == selected.get(Calendar.MONTH)) {
                mMonthWheel.setValue(i);
                return;
            }
        }
    }

    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onConfirm() {
        if (mListener != null && !mMonths.isEmpty()) {
            mListener.onClick(mMonths.get(mMonthWheel.getValue())[0]);
        }
    }
}
