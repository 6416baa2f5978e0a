/*
 * Wraps the support-library runtime permission calls around fixed permission groups. Checks go
 * through hasPermissions, which needs every permission of a group granted. Requests go straight to
 * ActivityCompat, and the activity's result callback must be handed to onRequestPermissionResult,
 * which turns the grant array into one granted or denied call carrying the request code.
 * showPermissionDialog stands apart and only opens the app's details page in the system settings.
 */
package com.taltevo.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

/**
 * Runtime permission checks and requests. A screen asks with requestPermissions(activity, group,
 * code), passes onRequestPermissionsResult on to onRequestPermissionResult, and hears back through
 * its PermissionListener with the same code; a refusal usually shows showPermissionDialog, which
 * leads to the app's system settings.
 */
public class PermissionUtils {

    /**
     * Public arrays, so any caller can change their contents, and every check and request using
     * that group would then see the change.
     */
    public static final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};
    /**
     * Location and storage each hold two permissions, and both must be granted for
     * hasPermissionForLocation or hasPermissionForStorage to return true.
     */
    public static final String[] PERMISSION_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] PERMISSION_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] PERMISSION_CONTACTS = {Manifest.permission.READ_CONTACTS};

    public interface PermissionListener {
        void onPermissionGranted(int code);

        void onPermissionDenied(int code);
    }

    public static boolean hasPermissionForCamera(Context context) {
        return hasPermissions(context, PERMISSION_CAMERA);
    }

    public static boolean hasPermissionForLocation(Context context) {
        return hasPermissions(context, PERMISSION_LOCATION);
    }

    public static boolean hasPermissionForStorage(Context context) {
        return hasPermissions(context, PERMISSION_STORAGE);
    }

    public static boolean hasPermissionForContacts(Context context) {
        return hasPermissions(context, PERMISSION_CONTACTS);
    }

    /**
     * Audio and phone build a one-element array on each call instead of using a shared constant.
     */
    public static boolean hasPermissionForAudio(Context context) {
        return hasPermissions(context, new String[]{Manifest.permission.RECORD_AUDIO});
    }

    public static boolean hasPermissionForPhone(Context context) {
        return hasPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    /**
     * Stops at the first permission that is not granted; an empty array returns true.
     */
    private static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The answer does not come from this call; it arrives later in the activity's
     * onRequestPermissionsResult with the same requestCode.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * True when the system advises explaining any of the permissions before asking again.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // One permission of the group needing a rationale is enough to return true.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells the listener whether every permission of the request was granted. Returns false, and
     * tells nobody, for an empty result (a request that was interrupted).
     */
    public static boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults,
                                                    PermissionListener listener) {
        // The listener may be null on this path, because it is not touched; on every other path it
        // is called and must not be null.
        if (permissions == null || permissions.length == 0 || grantResults == null || grantResults.length == 0) {
            return false;
        }
        // One refusal reports the whole request as denied, e.g. grantResults {0, -1} for fine and
        // coarse location calls onPermissionDenied.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionDenied(requestCode);
                return true;
            }
        }
        listener.onPermissionGranted(requestCode);
        return true;
    }

    /**
     * Explains that the app (named by appNameRes) needs the permission and offers to open the
     * app's page in the system settings.
     */
    public static void showPermissionDialog(int appNameRes, Activity activity, int requestCode) {
        // A finishing activity can no longer show a dialog window, so the call does nothing then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // appNameRes must be a string resource; its text fills the placeholder in the dialog
        // message.
        String appName = activity.getString(appNameRes);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_dialog_title)
                .setMessage(activity.getString(R.string.permission_dialog_message, appName))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.permission_dialog_settings, (dialog, which) -> {
                    // The package URI makes the settings screen open on this app's own details
                    // page.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .show();
    }
}
