package com.taltevo.android.modual.mine;

/**
 * Events of the "mine" screens.
 */
public class Event {

    /** The user's drafts changed (one was sent, edited or deleted). */
    public static class DraftUpdateEvent {
    }
}
