/*
 * Points the base request at /contentServer/signalScanEvent, built from the given
 * UploadFileInfoCommand and expecting a StringRestResponse; callers set the callback and execute
 * it.
 */
package com.taltevo.android.scan.upload.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.contentserver.UploadFileInfoCommand;

/**
 * Tells the content server that the upload QR code was scanned, with the task's settings and
 * files, so the computer's page can show them.
 */
public class SignalScanEventRequest extends RestRequestBase {

    public SignalScanEventRequest(Context context, UploadFileInfoCommand command) {
        super(context, command);
        setApi("/contentServer/signalScanEvent");
        setResponseClazz(StringRestResponse.class);
    }
}
