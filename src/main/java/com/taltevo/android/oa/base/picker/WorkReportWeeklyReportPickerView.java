/*
 * Gives BaseTimePickerView its title and 52 week periods, oldest first, the last being the week
 * that holds today. Each week runs from Monday midnight to the millisecond before the next Monday,
 * and its label shows both dates as yyyy-MM-dd.
 */
package com.taltevo.android.oa.base.picker;

import android.content.Context;

import androidx.annotation.NonNull;

import com.taltevo.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Picks a week (Monday to Sunday) of weekly reports: the last 52 weeks up to this one.
 */
public class WorkReportWeeklyReportPickerView extends BaseTimePickerView {

    public WorkReportWeeklyReportPickerView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected String getTitle(Context context) {
        return context.getString(R.string.oa_picker_choose_week);
    }

    @Override
    protected List<Period> buildPeriods(Context context) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        List<Period> periods = new ArrayList<>();
        Calendar cursor = OADate1PickerView.startOfDay(System.currentTimeMillis());
        // Days since Monday: Calendar numbers Sunday 1 to Saturday 7, so Monday (2) gives (2+5)%7
        // = 0 and Sunday (1) gives 6.
        int offset = (cursor.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Steps back to this week's Monday and then 51 more weeks, so the 52 weeks end with the
        // current one.
        cursor.add(Calendar.DAY_OF_MONTH, -offset - 51 * 7);
        for (int i = 0; i < 52; i++) {
            long start = cursor.getTimeInMillis();
            cursor.add(Calendar.DAY_OF_MONTH, 7);
            long end = cursor.getTimeInMillis() - 1;
            // The label's end date is the Sunday, since end is one millisecond before the next
            // Monday.
            periods.add(new Period(format.format(start) + " ~ " + format.format(end), start, end));
        }
        return periods;
    }
}
