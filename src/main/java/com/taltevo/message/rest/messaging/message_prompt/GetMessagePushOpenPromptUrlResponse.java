/*
 * Response holding a single url string, read through its getter and null until filled.
 */
package com.taltevo.message.rest.messaging.message_prompt;

/**
 * The address of the page that tells the user how to turn on message push.
 */
public class GetMessagePushOpenPromptUrlResponse {
    private String url;

    public String getUrl() {
        return url;
    }
}
