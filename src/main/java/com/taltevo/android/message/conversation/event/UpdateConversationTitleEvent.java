/*
 * Event object carrying the new title string of the open conversation.
 */
package com.taltevo.android.message.conversation.event;

/**
 * The title of the open conversation changed.
 */
public class UpdateConversationTitleEvent {
    public String title;

    public UpdateConversationTitleEvent(String title) {
        this.title = title;
    }
}
