/*
 * The parsed answer to GetMessagePushOpenPromptUrlCommand, with the payload held in response.
 */
package com.taltevo.message.rest.message.message;

import com.taltevo.message.rest.messaging.message_prompt.GetMessagePushOpenPromptUrlResponse;
import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the answer to GetMessagePushOpenPromptUrlCommand.
 */
public class MessagePromptGetMessagePushOpenPromptUrlRestResponse extends RestResponseBase {

    /**
     * There is no setter, so this field is set only from inside the class or by reflection.
     */
    private GetMessagePushOpenPromptUrlResponse response;

    public GetMessagePushOpenPromptUrlResponse getResponse() {
        return response;
    }
}
