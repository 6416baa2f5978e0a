/*
 * Immutable event naming, by a boxed id set once, the group chat the user was removed from.
 */
package com.taltevo.android.events.group;

/**
 * The user was removed from a group chat by its manager.
 */
public class RevokedByGroupManagerEvent {

    public final Long groupId;

    public RevokedByGroupManagerEvent(Long groupId) {
        this.groupId = groupId;
    }
}
