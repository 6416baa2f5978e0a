/*
 * onConfirm must be implemented; onClear does nothing by default, so callers that never show the
 * clear button can ignore it.
 */
package com.taltevo.android.sdk.widget.dialog.timepicker;

/**
 * What a {@link TimePickerDialog} reports: the confirmed time (as text in the dialog's pattern and
 * in milliseconds), or that the user cleared it.
 */
public interface TimePickerDialogCallback {

    void onConfirm(String date, long time);

    default void onClear() {
    }
}
