/*
 * Pairs a message read from the cache with the package built for it, which stays null until
 * setMessagePackage is called.
 */
package com.taltevo.android.message.conversation.data;

import com.taltevo.android.message.conversation.MessagePackage;

/**
 * A message read from the cache together with the package it is shown as, once made.
 */
public class PathObject {
    private final ConversationMessage conversationMessage;
    private MessagePackage messagePackage;

    public PathObject(ConversationMessage conversationMessage) {
        // The message is fixed at construction, while the package is attached later and may be
        // replaced.
        this.conversationMessage = conversationMessage;
    }

    public ConversationMessage getConversationMessage() {
        return conversationMessage;
    }

    public MessagePackage getMessagePackage() {
        return messagePackage;
    }

    public void setMessagePackage(MessagePackage messagePackage) {
        this.messagePackage = messagePackage;
    }
}
