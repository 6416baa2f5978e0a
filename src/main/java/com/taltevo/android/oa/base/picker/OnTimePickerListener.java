/*
 * Implementations receive popup open and close events and the picked period's bounds;
 * SimpleTimePickerListener gives empty defaults.
 */
package com.taltevo.android.oa.base.picker;

/**
 * Callbacks of a TimePicker: its popup opened or closed, and a period was picked (its first and
 * last moment).
 */
public interface OnTimePickerListener {

    void onShow();

    void onDismiss();

    void onWorkReportTimeLimit(long startTime, long endTime);
}
