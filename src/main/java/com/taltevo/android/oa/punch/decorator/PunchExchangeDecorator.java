/*
 * Marks one day of the shift-exchange calendar: drawing is left to PunchRecordDecorator, while
 * this subclass keeps its own reference to the day's status for the screen to read back.
 * getTimeMillis gives the first moment of today as the earliest exchangeable day.
 */
package com.taltevo.android.oa.punch.decorator;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.taltevo.android.oa.punch.utils.PunchDateUtils;
import com.taltevo.officeauto.rest.techpark.punch.MonthDayStatusDTO;

/**
 * A day of the shift-exchange calendar: drawn like a punch record day, and keeping the day's
 * status so the screen can tell whether the day may be exchanged.
 */
public class PunchExchangeDecorator extends PunchRecordDecorator {

    private MonthDayStatusDTO monthDayStatusDTO;

    public PunchExchangeDecorator(Context context, CalendarDay calendarDay) {
        super(context, calendarDay);
    }

    @Override
    public void setMonthDayStatusDTO(MonthDayStatusDTO monthDayStatusDTO) {
        // The parent is given the status first so the day is still drawn as a punch record day.
        super.setMonthDayStatusDTO(monthDayStatusDTO);
        this.monthDayStatusDTO = monthDayStatusDTO;
    }

    public MonthDayStatusDTO getMonthDayStatusDTO() {
        return monthDayStatusDTO;
    }

    /** The earliest day that can be exchanged: the first moment of today. */
    public static long getTimeMillis() {
        // Static and read fresh on each call, so it moves forward when the day changes while the
        // screen is open.
        return PunchDateUtils.getTodayTime();
    }
}
