/*
 * ScheduleView calls these methods again on every draw, tap and scroll instead of keeping the
 * results; the sizes of the row and column label arrays set the grid's dimensions, and cell keys
 * count from 0.
 */
package com.taltevo.android.oa.meeting.schedule;

import android.util.SparseArray;

import androidx.collection.ArrayMap;

import com.taltevo.android.oa.meeting.schedule.model.IndexHeader;
import com.taltevo.android.oa.meeting.schedule.model.ScheduleEvent;

/**
 * Where a ScheduleView takes its content from: the corner text, the row labels (with optional
 * group headings), the column labels and the cells keyed "row,column".
 */
public interface IScheduleLoader {

    String onContextDisplayLoader();

    SparseArray<String> onIndexLoader();

    SparseArray<IndexHeader> onIndexHeadLoader();

    SparseArray<String> onColumnLoader();

    ArrayMap<String, ScheduleEvent> onOriginLoader();
}
