/*
 * Extends RestResponseBase with one GetNewsDetailInfoResponse payload, read through getResponse.
 */
package com.taltevo.rest.news;

import com.taltevo.rest.RestResponseBase;

public class GetNewsDetailInfoRestResponse extends RestResponseBase {

    private GetNewsDetailInfoResponse response;

    public GetNewsDetailInfoResponse getResponse() {
        return response;
    }
}
