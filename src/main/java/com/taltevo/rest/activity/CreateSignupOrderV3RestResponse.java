package com.taltevo.rest.activity;

import com.taltevo.android.volley.framwork.Response;
import com.taltevo.rest.RestResponseBase;

public class CreateSignupOrderV3RestResponse extends RestResponseBase {

    private Response response;

    public Response getResponse() {
        return response;
    }
}
