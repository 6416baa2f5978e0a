/*
 * Immutable event. The one-argument constructor delegates with a null desc, so desc is null
 * whenever the server gave no message.
 */
package com.taltevo.android.events.user;

/**
 * Posted on EventBus when the log-on state changes; status is an AuthorizationState code, desc
 * the server's message, if any.
 */
public class AuthChangedEvent {

    public final int status;
    public final String desc;

    public AuthChangedEvent(int status) {
        this(status, null);
    }

    public AuthChangedEvent(int status, String desc) {
        this.status = status;
        this.desc = desc;
    }
}
