/*
 * Holds one conversation id as a string, set but not read back here.
 */
package com.taltevo.rest.servicehotline;

public class CloseConversationsCommand {

    private String conversationId;

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
}
