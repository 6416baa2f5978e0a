/*
 * Immutable event carrying a single int state, fixed at construction and read directly.
 */
package com.taltevo.android.events.user;

/**
 * Posted when the logon state changes; state is the user's logon state (3 = logged in).
 */
public class LogonEvent {

    public final int state;

    public LogonEvent(int state) {
        this.state = state;
    }
}
