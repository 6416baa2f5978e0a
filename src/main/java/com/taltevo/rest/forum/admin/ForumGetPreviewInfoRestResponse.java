/*
 * Envelope whose payload is the forum package's GetPreviewInfoResponse, read through getResponse.
 */
package com.taltevo.rest.forum.admin;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.GetPreviewInfoResponse;

public class ForumGetPreviewInfoRestResponse extends RestResponseBase {

    private GetPreviewInfoResponse response;

    public GetPreviewInfoResponse getResponse() {
        return response;
    }
}
