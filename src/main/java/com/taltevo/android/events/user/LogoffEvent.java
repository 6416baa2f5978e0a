package com.taltevo.android.events.user;

/**
 * The user has logged off: the main screen goes back to logon.
 */
public class LogoffEvent {
}
