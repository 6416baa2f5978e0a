/*
 * makeText picks the platform length from the ms value: 3000 gives LENGTH_LONG, while 2000 or 1500
 * gives LENGTH_SHORT, so no other duration is honoured exactly. show and cancel pass straight to
 * the wrapped Toast.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * A toast that can be shown from any context (also while the app is in the background), for the
 * given time in ms (0 or up to 2 s: short).
 */
public class CustomToast {

    private static final long SHORT_MAX = 2000;

    private final Toast mToast;

    private CustomToast(Toast toast) {
        mToast = toast;
    }

    public static CustomToast makeText(Context context, String text, long duration) {
        return new CustomToast(Toast.makeText(context.getApplicationContext(), text,
                duration > SHORT_MAX ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
    }

    public void show() {
        mToast.show();
    }

    public void cancel() {
        mToast.cancel();
    }
}
