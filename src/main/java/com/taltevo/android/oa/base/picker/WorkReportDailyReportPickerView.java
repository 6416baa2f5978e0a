/*
 * Gives BaseTimePickerView its title and the periods it shows: 365 consecutive calendar days
 * ending with today, oldest first. Each period carries a label, the day's first millisecond and
 * the last millisecond before the next day.
 */
package com.taltevo.android.oa.base.picker;

import android.content.Context;

import androidx.annotation.NonNull;

import com.taltevo.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Picks a day of daily reports: the last 365 days up to today.
 */
public class WorkReportDailyReportPickerView extends BaseTimePickerView {

    public WorkReportDailyReportPickerView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected String getTitle(Context context) {
        return context.getString(R.string.oa_picker_choose_date);
    }

    @Override
    protected List<Period> buildPeriods(Context context) {
        List<Period> periods = new ArrayList<>();
        Calendar cursor = OADate1PickerView.startOfDay(System.currentTimeMillis());
        // Goes back 364 days, so the 365 entries end on today.
        cursor.add(Calendar.DAY_OF_MONTH, -364);
        for (int i = 0; i < 365; i++) {
            long start = cursor.getTimeInMillis();
            String label = context.getString(R.string.oa_picker_year_month_day, cursor.get(Calendar.YEAR),
                    cursor.get(Calendar.MONTH) + 1, cursor.get(Calendar.DAY_OF_MONTH));
            cursor.add(Calendar.DAY_OF_MONTH, 1);
            // The end is one millisecond before the next midnight, so neighbouring periods touch
            // without overlapping. Stepping by calendar day keeps this right on 23- or 25-hour
            // days.
            periods.add(new Period(label, start, cursor.getTimeInMillis() - 1));
        }
        return periods;
    }
}
