/*
 * Request ids for activity calls; ActivityRequestManager sets them on its requests so one callback
 * can tell the answers apart.
 */
package com.taltevo.android.modual.activity;

/**
 * Request ids of the activity calls (see ActivityRequestManager).
 */
public interface ActivityConstants {
    int REQUEST_SIGN_UP = 1004;
    int REQUEST_CANCEL_SIGN_UP = 1005;
    int REQUEST_CREATE_SIGN_UP_ORDER = 1015;
    int REQUEST_LIST_ACTIVITY_ATTACHMENTS = 1016;
}
