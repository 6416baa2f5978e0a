/*
 * Asks the system, through NotificationManagerCompat and the application context, whether this app
 * may post notifications.
 */
package com.taltevo.android.message;

import androidx.core.app.NotificationManagerCompat;

import com.taltevo.android.app.TaltevoApp;

/**
 * Whether the system lets the app show notifications (new messages are announced with them).
 */
public class MessageNotificationUtils {

    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(TaltevoApp.getContext()).areNotificationsEnabled();
    }
}
