package com.taltevo.rest.hotTag;

import com.taltevo.android.volley.framwork.Response;
import com.taltevo.rest.RestResponseBase;

public class GetHotTagRequiredFlagRestResponse extends RestResponseBase {

    private Response response;

    public Response getResponse() {
        return response;
    }
}
