/*
 * Shows and removes status-bar notifications through the system NotificationManager. A caller
 * fills a Model and calls sendOut, which makes sure the one shared channel exists on Android O and
 * later, builds the notification and posts it under the Model's id. cancelNotification removes
 * whatever is showing under an id. Both do nothing when the context is null or the service cannot
 * be obtained.
 */
package com.taltevo.android.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts and cancels the app's status-bar notifications. Id 1 is the logon/account notice, id 2 the
 * latest message; a notification posted with an id replaces the one showing under it.
 */
public class NotificationUtils {

    /**
     * Every notification goes on this single channel. Its user-visible name is the app's label,
     * set when the channel is first created.
     */
    private static final String CHANNEL_ID = "default";

    public static void cancelNotification(Context context, int id) {
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    /**
     * One notification: fill the fields, then sendOut.
     */
    public static class Model {
        public int id;
        public String title;
        public String content;
        public PendingIntent action;

        public void sendOut(Context context) {
            if (context == null) {
                return;
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            // Channels exist only from API 26. Creating this one only when the lookup finds none
            // means its name and importance are set once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()),
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            // Auto-cancel removes the notification when it is tapped. DEFAULT_ALL asks for the
            // default sound, vibration and lights, which on API 26 and later the channel's
            // importance governs instead.
            Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(action)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .build();
            manager.notify(id, notification);
        }
    }
}
