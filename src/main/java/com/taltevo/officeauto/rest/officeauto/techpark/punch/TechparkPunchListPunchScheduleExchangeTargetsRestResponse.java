package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.android.volley.framwork.Response;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchListPunchScheduleExchangeTargetsRestResponse extends RestResponseBase {

    private Response response;

    public Response getResponse() {
        return response;
    }
}
