/*
 * WeekView asks interpretTime for each hour label from 0 to 23, and draws hour + ":00" when no
 * interpreter is set.
 */
package com.taltevo.android.sdk.widget.weekview;

import java.util.Calendar;

/**
 * Gives the texts of the time line: a day's header and an hour's label.
 */
public interface DateTimeInterpreter {

    String interpretDate(Calendar date);

    String interpretTime(int hour);
}
