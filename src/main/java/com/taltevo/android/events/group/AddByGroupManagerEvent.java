/*
 * Immutable event whose only field names the group chat; the constructor accepts null.
 */
package com.taltevo.android.events.group;

/**
 * The user was added to a group chat by its manager.
 */
public class AddByGroupManagerEvent {

    public final Long groupId;

    public AddByGroupManagerEvent(Long groupId) {
        this.groupId = groupId;
    }
}
