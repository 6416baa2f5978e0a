/*
 * Clears notifications from the status bar through the system NotificationManager, and does
 * nothing when that service is unavailable.
 */
package com.taltevo.android.push.mipush;

import android.app.NotificationManager;
import android.content.Context;

import com.taltevo.android.app.TaltevoApp;

/**
 * Helpers of the pushed message notifications.
 */
public class MIPushUtils {

    /** Takes the app's message notifications out of the status bar (the user is reading them). */
    public static void clearMiPushNotification() {
        NotificationManager manager = (NotificationManager) TaltevoApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // cancelAll removes every notification this app has posted, not only the pushed
            // messages.
            manager.cancelAll();
        }
    }
}
