package com.taltevo.android.ads;

/**
 * Posted when a launch ad screen finishes (shown, skipped or failed), so the main screen goes on.
 */
public class AdsCompletedEvent {
}
