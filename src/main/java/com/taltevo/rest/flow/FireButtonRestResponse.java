package com.taltevo.rest.flow;

import com.taltevo.android.volley.framwork.Response;
import com.taltevo.rest.RestResponseBase;

public class FireButtonRestResponse extends RestResponseBase {

    private Response response;

    public Response getResponse() {
        return response;
    }
}
