/*
 * Shows a cancel-or-delete alert for a meeting template and reports the outcome once, when the
 * dialog closes. Each show() builds a new dialog. The positive button only sets a flag. The
 * dismiss callback runs however the dialog closes, and it passes that flag to the registered
 * OnDismissListener.
 */
package com.taltevo.android.oa.meeting.view;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;

/**
 * Asks whether to delete a meeting template; the dismiss listener learns whether the user
 * confirmed.
 */
public class OAMeetingModelDeletePopupWindow {

    public interface OnDismissListener {
        void onDismiss(boolean confirmed);
    }

    private final Activity activity;
    private OnDismissListener onDismissListener;

    public OAMeetingModelDeletePopupWindow(Activity activity) {
        this.activity = activity;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public void show() {
        // A one-element array lets the lambdas share a flag they can change. It is created per
        // call, so every dialog starts unconfirmed.
        final boolean[] confirmed = {false};
        new AlertDialog.Builder(activity)
                .setMessage(R.string.oa_meeting_delete_model_tip)
                .setNegativeButton(R.string.oa_meeting_cancel, null)
                .setPositiveButton(R.string.oa_meeting_delete, (DialogInterface dialog, int which) -> confirmed[0] = true)
                .setOnDismissListener(dialog -> {
                    // The positive click sets the flag before the dialog dismisses, so the flag is
                    // already true here. With no listener the result is dropped.
                    if (onDismissListener != null) onDismissListener.onDismiss(confirmed[0]);
                })
                .show();
    }
}
