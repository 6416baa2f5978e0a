/*
 * Gives BaseTimePickerView its title and 24 month periods, oldest first, ending with the current
 * month. Each period runs from the month's first midnight to the millisecond before the next month
 * starts.
 */
package com.taltevo.android.oa.base.picker;

import android.content.Context;

import androidx.annotation.NonNull;

import com.taltevo.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Picks a month of monthly reports: the last 24 months up to this one.
 */
public class WorkReportMonthlyReportPickerView extends BaseTimePickerView {

    public WorkReportMonthlyReportPickerView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected String getTitle(Context context) {
        return context.getString(R.string.oa_picker_choose_month);
    }

    @Override
    protected List<Period> buildPeriods(Context context) {
        List<Period> periods = new ArrayList<>();
        Calendar cursor = OADate1PickerView.startOfDay(System.currentTimeMillis());
        // Moves to the 1st before shifting months, so a day such as the 31st is not clamped when
        // the month changes. 23 months back plus this month makes 24.
        cursor.set(Calendar.DAY_OF_MONTH, 1);
        cursor.add(Calendar.MONTH, -23);
        for (int i = 0; i < 24; i++) {
            long start = cursor.getTimeInMillis();
            String label = context.getString(R.string.oa_picker_year_month, cursor.get(Calendar.YEAR), cursor.get(Calendar.MONTH) + 1);
            cursor.add(Calendar.MONTH, 1);
            // For March, the end is April's first millisecond minus one: the last millisecond of
            // March 31.
            periods.add(new Period(label, start, cursor.getTimeInMillis() - 1));
        }
        return periods;
    }
}
