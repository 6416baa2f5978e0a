package com.taltevo.rest.announcement;

import com.taltevo.android.volley.framwork.Response;
import com.taltevo.rest.RestResponseBase;

public class GetAnnouncementRestResponse extends RestResponseBase {

    private Response response;

    public Response getResponse() {
        return response;
    }
}
