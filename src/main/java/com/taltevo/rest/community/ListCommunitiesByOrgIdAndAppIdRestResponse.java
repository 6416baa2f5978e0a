package com.taltevo.rest.community;

import com.taltevo.android.volley.framwork.Response;
import com.taltevo.rest.RestResponseBase;

public class ListCommunitiesByOrgIdAndAppIdRestResponse extends RestResponseBase {

    private Response response;

    public Response getResponse() {
        return response;
    }
}
