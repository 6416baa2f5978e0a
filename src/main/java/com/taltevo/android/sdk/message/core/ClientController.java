/*
 * Keeps one WebSocketClient for the logged-in user, guarded by this object's lock in connect,
 * disconnect and isConnected. The listener does the protocol work. On each connect it sends a
 * handshake frame with the device id, then asks the message receiver to fetch app 1's messages.
 * After that, each incoming notify frame triggers another fetch for the app it names. The access
 * points are read from MessagePreference each time the provider is called.
 */
package com.taltevo.android.sdk.message.core;

import android.content.Context;

import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.sdk.message.push.websocket.HandShakeMessage;
import com.taltevo.android.sdk.message.push.websocket.TlsCompat;
import com.taltevo.android.sdk.message.push.websocket.WebSocketClient;
import com.taltevo.android.sdk.message.support.Logger;
import com.taltevo.rest.rpc.PduFrame;

/**
 * The real-time message connection of the logged-in user, held while a screen of the app is in
 * front. On connecting it hands the device over and asks for the messages that came meanwhile; a
 * "notify" frame asks for them again. disconnect(false) pauses the connection, disconnect(true)
 * (log off) drops it.
 */
public class ClientController {

    private static final String TAG = ClientController.class.getSimpleName();
    /**
     * The app id used for fetches when a notify frame names no app, or app 0.
     */
    private static final long APP_ID_MESSAGE = 1L;

    private final Context context;
    private WebSocketClient client;

    private final WebSocketClient.ClientListener listener = new WebSocketClient.ClientListener() {
        @Override
        public void onDisconnected() {
            Logger.addMessageLog(TAG + " -> disconnected");
        }

        @Override
        public void onConnecting(int attemptCount) {
            Logger.addMessageLog(TAG + " -> connecting, attempt " + attemptCount);
        }

        @Override
        public void onConnected() {
            HandShakeMessage handShakeMessage = new HandShakeMessage();
            handShakeMessage.setDeviceId(AppMMKV.getDeviceID(context));
            handShakeMessage.setDeviceType("Android");
            PduFrame frame = new PduFrame();
            frame.setVersion("1.0");
            frame.setAppId(0L);
            frame.setPayload(handShakeMessage);
            // client is read into a local once, so the null check and the send use the same object
            // even if disconnect(true) clears the field from another thread.
            WebSocketClient current = client;
            if (current != null) {
                current.sendPduFrame(frame);
            }
            requireQuery(APP_ID_MESSAGE);
        }

        @Override
        public void onMessage(String jsonStr) {
            try {
                PduFrame frame = PduFrame.fromJson(jsonStr);
                // Only notify frames act, and other frame names are ignored. An app id of null or
                // 0 falls back to app 1, while a notify for app 5 fetches app 5.
                if (frame != null && "notify".equalsIgnoreCase(frame.getName())) {
                    requireQuery(frame.getAppId() == null || frame.getAppId() == 0L ? APP_ID_MESSAGE : frame.getAppId());
                }
            } catch (Exception e) {
                Logger.e(TAG, "unreadable frame: " + jsonStr);
            }
        }
    };

    public ClientController(Context context) {
        // Keeps the application context, so a passed-in Activity is not held by the controller.
        this.context = context.getApplicationContext();
    }

    /**
     * Connects when the user is logged in and the connection is not up yet.
     */
    public synchronized void connect() {
        if (!MessageApp.getUserInfoProvider().isLoggedIn()) {
            return;
        }
        if (client == null) {
            client = new WebSocketClient(context, TAG);
            client.setClientListener(listener);
            client.setAccessPointProvider(new WebSocketClient.AccessPointProvider() {
                @Override
                public String onSuccess() {
                    // Computed on each call, so access points saved later through
                    // MessagePreference reach the next attempt that asks.
                    return TlsCompat.degrade(1, MessagePreference.getAccessPoints(context));
                }

                @Override
                public void onError(String endpoint) {
                    Logger.addMessageLog(TAG + " -> can't connect to " + endpoint);
                }
            });
        }
        // Runs on every call, including when a client kept from an earlier disconnect(false) is
        // reused.
        client.startListener();
    }

    public synchronized void disconnect(boolean logoff) {
        if (client == null) {
            return;
        }
        // Listening stops in both cases. Only log off shuts the client down and drops it, so the
        // next connect builds a new one.
        client.stopListener();
        if (logoff) {
            client.shutdown();
            client = null;
        }
    }

    public synchronized boolean isConnected() {
        return client != null && client.isConnected();
    }

    /**
     * Without a registered receiver, the request is dropped.
     */
    private void requireQuery(long appId) {
        IMessageReceiver receiver = MessageApp.getMessageReceiver();
        if (receiver != null) {
            receiver.onRequireQueryMessage(appId);
        }
    }
}
