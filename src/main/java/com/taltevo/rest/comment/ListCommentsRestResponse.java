package com.taltevo.rest.comment;

import com.taltevo.android.volley.framwork.Response;
import com.taltevo.rest.RestResponseBase;

public class ListCommentsRestResponse extends RestResponseBase {

    private Response response;

    public Response getResponse() {
        return response;
    }
}
