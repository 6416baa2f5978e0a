package com.taltevo.rest.region;

import com.taltevo.android.volley.framwork.Response;
import com.taltevo.rest.RestResponseBase;

public class RegionTreeRestResponse extends RestResponseBase {

    private Response response;

    public Response getResponse() {
        return response;
    }
}
