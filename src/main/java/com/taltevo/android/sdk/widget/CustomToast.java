package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A toast drawn in an overlay window, so it shows even while the app is in the background (where
 * some systems drop ordinary toasts). The caller must hold the overlay permission; show() throws
 * IllegalStateException when the window can't be added. A duration of 0 means the short default.
 */
public class CustomToast {

    private static final long DEFAULT_DURATION = 2000L;

    private final Context context;
    private final String text;
    private final long duration;

    private CustomToast(Context context, String text, long duration) {
        this.context = context.getApplicationContext();
        this.text = text;
        this.duration = duration <= 0 ? DEFAULT_DURATION : duration;
    }

    public static CustomToast makeText(Context context, String text, long duration) {
        return new CustomToast(context, text, duration);
    }

    public void show() {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            throw new IllegalStateException("no window manager");
        }
        final TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding);
        view.setBackground(background);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.y = (int) (64 * context.getResources().getDisplayMetrics().density);
        try {
            windowManager.addView(view, params);
        } catch (RuntimeException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    windowManager.removeView(view);
                } catch (RuntimeException e) {
                    // already gone with the window
                }
            }
        }, duration);
    }
}
