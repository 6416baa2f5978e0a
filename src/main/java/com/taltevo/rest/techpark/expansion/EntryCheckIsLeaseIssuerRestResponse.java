package com.taltevo.rest.techpark.expansion;

import com.taltevo.android.volley.framwork.Response;
import com.taltevo.rest.RestResponseBase;

public class EntryCheckIsLeaseIssuerRestResponse extends RestResponseBase {

    private Response response;

    public Response getResponse() {
        return response;
    }
}
