/*
 * Envelope that carries a single PostDTO as its payload.
 */
package com.taltevo.rest.forum;

import com.taltevo.rest.RestResponseBase;

public class GetTopicRestResponse extends RestResponseBase {

    private PostDTO response;

    public PostDTO getResponse() {
        return response;
    }
}
