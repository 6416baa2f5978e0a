/*
 * Holds one string conversation id that can be set but not read from this class.
 */
package com.taltevo.rest.servicehotline;

public class GetConversationInfoCommand {

    private String conversationId;

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
}
