package com.taltevo.rest.forum;

import com.taltevo.rest.RestResponseBase;

public class GetTopicRestResponse extends RestResponseBase {

    private String response;

    public String getResponse() {
        return response;
    }
}
