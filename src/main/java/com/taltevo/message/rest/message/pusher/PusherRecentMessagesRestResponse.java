/*
 * The push channel's parsed answer to RecentMessageCommand; getResponse gives the
 * RecentMessageResponse and is null until setResponse is called.
 */
package com.taltevo.message.rest.message.pusher;

import com.taltevo.message.rest.pusher.RecentMessageResponse;
import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the push channel's answer to RecentMessageCommand.
 */
public class PusherRecentMessagesRestResponse extends RestResponseBase {

    private RecentMessageResponse response;

    public RecentMessageResponse getResponse() {
        return response;
    }

    public void setResponse(RecentMessageResponse response) {
        this.response = response;
    }
}
