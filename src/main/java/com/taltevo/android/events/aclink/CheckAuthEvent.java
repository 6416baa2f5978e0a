/*
 * Immutable event holding only the scanned link, set once and read directly by the subscriber.
 */
package com.taltevo.android.events.aclink;

/**
 * Posted when a scanned QR code is a door-access link, for the main screen to check the user's
 * door-access authorization for it.
 */
public class CheckAuthEvent {

    public final String url;

    public CheckAuthEvent(String url) {
        this.url = url;
    }
}
