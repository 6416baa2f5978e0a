/*
 * Exposes one conversation id string, read-only and null by default.
 */
package com.taltevo.rest.servicehotline;

public class StartConversationsResponse {

    private String conversationId;

    public String getConversationId() {
        return conversationId;
    }
}
