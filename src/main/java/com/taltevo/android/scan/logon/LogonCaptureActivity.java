/*
 * Turns a decoded scan into a ScanLogonIdSucEvent and closes; the event is not sticky, so only
 * subscribers registered at that moment get it.
 */
package com.taltevo.android.scan.logon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.CodeUtils;
import com.taltevo.android.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Scans the QR code the computer's log-on page shows; its text is the log-on id, handed on as a
 * ScanLogonIdSucEvent to the step screen that started the scan.
 */
public class LogonCaptureActivity extends CaptureActivity {

    public static void actionActivity(Activity context) {
        context.startActivity(new Intent(context, LogonCaptureActivity.class));
    }

    @Override
    public void handleDecode(Result obj, Bitmap bitmap) {
        // An empty decode is ignored and the scanner stays open for another try.
        if (obj == null || Utils.isNullString(obj.getText())) {
            return;
        }
        String logonId = obj.getText().trim();
        // Text that CodeUtils reports as Base64 is replaced by its decoded form; other text passes
        // through trimmed.
        if (CodeUtils.isBase64String(logonId)) {
            logonId = CodeUtils.base64ToString(logonId);
        }
        playBeepSoundAndVibrate();
        EventBus.getDefault().post(new ScanLogonIdSucEvent(logonId));
        finish();
    }
}
