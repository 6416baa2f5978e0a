package com.taltevo.rest.group;

import com.taltevo.android.volley.framwork.Response;
import com.taltevo.rest.RestResponseBase;

public class GetGroupMemberSnapshotRestResponse extends RestResponseBase {

    private Response response;

    public Response getResponse() {
        return response;
    }
}
