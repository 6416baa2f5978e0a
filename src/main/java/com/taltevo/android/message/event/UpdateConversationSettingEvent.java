/*
 * Event naming the other user whose conversation settings changed, by user id, so listeners can
 * reload that conversation's settings.
 */
package com.taltevo.android.message.event;

/**
 * The settings (e.g. do-not-disturb) of the conversation with a user changed.
 */
public class UpdateConversationSettingEvent {
    public long targetUserId;

    public UpdateConversationSettingEvent(long targetUserId) {
        this.targetUserId = targetUserId;
    }
}
