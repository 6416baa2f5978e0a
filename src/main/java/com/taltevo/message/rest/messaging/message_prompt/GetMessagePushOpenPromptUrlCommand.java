/*
 * Request whose only field is the namespace id, boxed so it may be left null.
 */
package com.taltevo.message.rest.messaging.message_prompt;

/**
 * Asks for the page that tells the user how to turn on message push, for a namespace.
 */
public class GetMessagePushOpenPromptUrlCommand {
    private Integer namespaceId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
