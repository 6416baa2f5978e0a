/*
 * REST envelope for a user's badge counter: the base response fields plus a BadgeCounterResponse
 * payload in the response property.
 */
package com.taltevo.message.rest.messaging;

import com.taltevo.rest.RestResponseBase;

public class GetUserBadgeCounterRestResponse extends RestResponseBase {

    private BadgeCounterResponse response;

    public BadgeCounterResponse getResponse() {
        return response;
    }

    public void setResponse(BadgeCounterResponse response) {
        this.response = response;
    }
}
