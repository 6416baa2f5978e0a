package com.taltevo.android.modual.hotlines.event;

/**
 * A hotline conversation was closed, so its row leaves the conversation list.
 */
public class DeleteConversationItemEvent {
}
