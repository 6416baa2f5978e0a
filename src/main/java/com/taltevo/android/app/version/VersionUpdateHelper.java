/*
 * Takes an AppVersionCheckerEvent and shows a toast, shows a download dialog, or does nothing. The
 * choice depends on whether the event carries a download URL and whether the check was automatic.
 */
package com.taltevo.android.app.version;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.events.AppVersionCheckerEvent;
import com.taltevo.android.utils.manager.ToastManager;

/**
 * Shows the answer of a version check: a newer version is offered for download (in the browser);
 * a check the user asked for also tells that the version in use is the newest.
 */
public class VersionUpdateHelper {

    public static void showUpdateDialog(final Activity activity, AppVersionCheckerEvent event) {
        // A missing or finishing activity cannot host a dialog or toast, so the call returns
        // quietly, as it does for a null event.
        if (activity == null || activity.isFinishing() || event == null) {
            return;
        }
        final String url = event.downloadUrl;
        if (TextUtils.isEmpty(url)) {
            // For example, an automatic check with no URL shows nothing, while a check the user
            // started shows version_update_latest.
            if (!event.auto) {
                ToastManager.show(activity, R.string.version_update_latest);
            }
            return;
        }
        // The URL is captured as final for the click handler, and the download button opens it
        // with ACTION_VIEW. Cancel has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.version_update_title)
                .setMessage(R.string.version_update_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.version_update_download, (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                .show();
    }
}
