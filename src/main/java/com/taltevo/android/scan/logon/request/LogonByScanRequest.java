/*
 * Points the base request at /user/logonByScan, built from the given LogonByScanCommand and
 * expecting a StringRestResponse; ScanLogonActivity sets the callback and executes it.
 */
package com.taltevo.android.scan.logon.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.user.LogonByScanCommand;

/**
 * Logs the signed-in user on at the computer whose log-on QR code was scanned.
 * The path is inferred: no log-on-by-scan path is named anywhere in the tree.
 */
public class LogonByScanRequest extends RestRequestBase {

    public LogonByScanRequest(Context context, LogonByScanCommand command) {
        super(context, command);
        setApi("/user/logonByScan");
        setResponseClazz(StringRestResponse.class);
    }
}
