package com.taltevo.android.sdk.message.push.websocket;

import android.os.Build;

import java.util.List;
import java.util.Random;

/**
 * Picks the access point to connect to. Devices before Android 5 can't speak TLS 1.2, so for them a
 * wss:// address is degraded to plain ws://.
 */
public class TlsCompat {

    private static final Random RANDOM = new Random();

    /**
     * One of the access points, at random to spread the load; at level 1 and above the address is
     * degraded on devices without TLS 1.2. Null when there is none.
     */
    public static String degrade(int level, List<String> accessPoints) {
        if (accessPoints == null || accessPoints.isEmpty()) {
            return null;
        }
        String accessPoint = accessPoints.get(RANDOM.nextInt(accessPoints.size())).trim();
        // Everything after the prefix is kept, so host, port and path stay unchanged; at level 0,
        // or on Android 5 and later, the trimmed pick is returned as is.
        if (level >= 1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && accessPoint.startsWith("wss://")) {
            return "ws://" + accessPoint.substring("wss://".length());
        }
        return accessPoint;
    }
}
