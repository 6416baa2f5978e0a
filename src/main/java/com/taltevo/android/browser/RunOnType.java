/*
 * Either the call moves to the UI thread or it runs where it was received.
 */
package com.taltevo.android.browser;

/**
 * The thread a JS-SDK method runs on when the page calls it.
 */
public enum RunOnType {
    UI_THREAD,
    CURRENT_THREAD
}
