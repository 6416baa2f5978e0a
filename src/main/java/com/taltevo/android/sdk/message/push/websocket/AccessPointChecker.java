/*
 * Reads the saved access point list, tries a TCP connect to each with a five-second limit, logs
 * which answered, and writes back only those that did. Each check can block for up to TIMEOUT_MS,
 * so a pass over n points may take up to n times five seconds on the calling thread.
 */
package com.taltevo.android.sdk.message.push.websocket;

import android.content.Context;
import android.net.Uri;

import com.taltevo.android.sdk.message.core.MessagePreference;
import com.taltevo.android.sdk.message.support.Logger;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks, after a connection failed, which access points can be reached (a TCP connection to each
 * host and port), and keeps only the reachable ones for the next connection (all of them when none
 * answers). Runs on the caller's thread.
 */
public class AccessPointChecker {

    private static final String TAG = AccessPointChecker.class.getSimpleName();
    private static final int TIMEOUT_MS = 5000;

    private final Context context;

    public AccessPointChecker(Context context) {
        this.context = context;
    }

    public void startCheck() {
        List<String> accessPoints = MessagePreference.getAccessPoints(context);
        // No saved points means nothing to test and nothing is written.
        if (accessPoints.isEmpty()) {
            return;
        }
        List<String> reachable = new ArrayList<>();
        List<String> unreachable = new ArrayList<>();
        for (String accessPoint : accessPoints) {
            if (isReachable(accessPoint)) {
                reachable.add(accessPoint);
            } else {
                unreachable.add(accessPoint);
            }
        }
        Logger.addMessageLog(TAG + " -> reachable: " + reachable + ", unreachable: " + unreachable);
        // When every point failed, the saved list stays as it was, so an unreachable network never
        // leaves an empty list behind.
        if (!reachable.isEmpty()) {
            MessagePreference.saveAccessPoints(context, reachable);
        }
    }

    private boolean isReachable(String accessPoint) {
        Uri uri = Uri.parse(accessPoint);
        if (uri.getHost() == null) {
            return false;
        }
        // Without an explicit port, wss uses 443 and any other scheme 80, so a ws address with no
        // port is tried on 80.
        int port = uri.getPort() != -1 ? uri.getPort() : ("wss".equals(uri.getScheme()) ? 443 : 80);
        Socket socket = new Socket();
        try {
            // Any failure, whether a timeout, a refused connection or an unresolved host, lands in
            // the catch and counts as unreachable.
            socket.connect(new InetSocketAddress(uri.getHost(), port), TIMEOUT_MS);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (Exception e) {
                // nothing to release
            }
        }
    }
}
