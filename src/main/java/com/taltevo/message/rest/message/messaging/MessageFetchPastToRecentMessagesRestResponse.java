/*
 * The parsed answer to FetchPastToRecentMessageCommand, carrying a FetchMessageCommandResponse;
 * getResponse is null until setResponse is called.
 */
package com.taltevo.message.rest.message.messaging;

import com.taltevo.message.rest.messaging.FetchMessageCommandResponse;
import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the answer to FetchPastToRecentMessageCommand.
 */
public class MessageFetchPastToRecentMessagesRestResponse extends RestResponseBase {

    private FetchMessageCommandResponse response;

    public FetchMessageCommandResponse getResponse() {
        return response;
    }

    public void setResponse(FetchMessageCommandResponse response) {
        this.response = response;
    }
}
