package com.taltevo.rest.customer;

import com.taltevo.android.volley.framwork.Response;
import com.taltevo.rest.RestResponseBase;

public class SearchEnterpriseCustomerRestResponse extends RestResponseBase {

    private Response response;

    public Response getResponse() {
        return response;
    }
}
