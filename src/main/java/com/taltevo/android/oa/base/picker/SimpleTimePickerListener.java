/*
 * Every OnTimePickerListener callback is a no-op here, so a subclass overrides only the events it
 * handles.
 */
package com.taltevo.android.oa.base.picker;

/**
 * An OnTimePickerListener with empty callbacks, to override only the ones needed.
 */
public class SimpleTimePickerListener implements OnTimePickerListener {

    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onWorkReportTimeLimit(long startTime, long endTime) {
    }
}
