/*
 * init starts PushService with a kick action and registers an app listener. From then on, each
 * move between foreground and background is sent to the service as a local broadcast carrying the
 * matching action type.
 */
package com.taltevo.android.push;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.core.app.ModuleApplication;

/**
 * Starts the app's push connection (PushService) and tells it when the app goes to the background
 * or comes back, which decides how long the service keeps its socket open.
 */
public class ZlPushManager {

    /**
     * Maps the move from foreground to background to appInactive, and the return to
     * appInteractive.
     */
    private static final TaltevoApp.OnAppListener sAppListener = new TaltevoApp.OnAppListener() {
        @Override
        public void onForegroundToBackground() {
            sendAction(PushService.ActionType.appInactive);
        }

        @Override
        public void onBackgroundToForeground() {
            sendAction(PushService.ActionType.appInteractive);
        }
    };

    public static void init() {
        Context context = ModuleApplication.getContext();
        Intent intent = new Intent(context, PushService.class);
        intent.putExtra(PushService.ACTION_TYPE, PushService.ActionType.kick);
        context.startService(intent);
        TaltevoApp.addOnAppListener(sAppListener);
    }

    /**
     * Uses LocalBroadcastManager, so only receivers in this app's process that are registered for
     * BROADCAST_ACTION get the action.
     */
    private static void sendAction(PushService.ActionType actionType) {
        Intent intent = new Intent(PushService.BROADCAST_ACTION);
        intent.putExtra(PushService.ACTION_TYPE, actionType);
        LocalBroadcastManager.getInstance(ModuleApplication.getContext()).sendBroadcast(intent);
    }
}
