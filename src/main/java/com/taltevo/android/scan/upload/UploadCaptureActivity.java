/*
 * Turns a decoded scan into a ScanUploadIdSucEvent and closes, in the same way
 * LogonCaptureActivity handles log-on codes; the event is not sticky.
 */
package com.taltevo.android.scan.upload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.CodeUtils;
import com.taltevo.android.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Scans the QR code the computer's upload page shows; its text is the upload session's id, handed
 * on as a ScanUploadIdSucEvent to the step screen that started the scan.
 */
public class UploadCaptureActivity extends CaptureActivity {

    public static void actionActivity(Activity context) {
        context.startActivity(new Intent(context, UploadCaptureActivity.class));
    }

    @Override
    public void handleDecode(Result obj, Bitmap bitmap) {
        // An empty decode is ignored and the scanner stays open.
        if (obj == null || Utils.isNullString(obj.getText())) {
            return;
        }
        String uploadId = obj.getText().trim();
        // Text that CodeUtils reports as Base64 is replaced by its decoded form; otherwise the
        // trimmed text is the id.
        if (CodeUtils.isBase64String(uploadId)) {
            uploadId = CodeUtils.base64ToString(uploadId);
        }
        playBeepSoundAndVibrate();
        EventBus.getDefault().post(new ScanUploadIdSucEvent(uploadId));
        finish();
    }
}
