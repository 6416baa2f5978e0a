/*
 * Gives each log-on state a fixed int code so it can travel as a number. fromCode turns a code
 * back into its state.
 */
package com.taltevo.android.volley;

/**
 * Log-on state of the user as the REST layer sees it; posted in AuthChangedEvent by its code.
 */
public enum AuthorizationState {
    /** not logged in */
    IDLE(0),
    /** logged in */
    SUCCESS(1),
    /** token expired */
    INVALID(2),
    /** logged in on another device */
    KICK_OFF(3),
    /** logged off, or log-on by token failed */
    EXIT(4);

    public final int code;

    AuthorizationState(int code) {
        this.code = code;
    }

    /**
     * @return the state with this code, or null when no state has it
     */
    public static AuthorizationState fromCode(int code) {
        // Scans all five values in turn. An unknown code such as 5 or -1 returns null, so callers
        // must check for it.
        for (AuthorizationState state : values()) {
            if (state.code == code) {
                return state;
            }
        }
        return null;
    }
}
