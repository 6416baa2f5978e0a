/*
 * Immutable event naming the dissolved group chat by its boxed id, set once.
 */
package com.taltevo.android.events.group;

/**
 * A group chat the user is in was dissolved.
 */
public class GroupChatDissolvedEvent {

    public final Long groupId;

    public GroupChatDissolvedEvent(Long groupId) {
        this.groupId = groupId;
    }
}
