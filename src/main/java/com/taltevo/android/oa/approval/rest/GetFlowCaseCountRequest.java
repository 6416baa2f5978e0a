/*
 * Counts the flow cases that match a search command: the command is sent to the count endpoint and
 * the reply is parsed as the count response.
 */
package com.taltevo.android.oa.approval.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.GetFlowCaseCountRestResponse;
import com.taltevo.rest.flow.SearchFlowCaseCommand;

/**
 * Counts the flow cases that match the search.
 */
public class GetFlowCaseCountRequest extends RestRequestBase {

    public GetFlowCaseCountRequest(Context context, SearchFlowCaseCommand cmd) {
        // The command given to the base class is what is sent as the request body.
        super(context, cmd);
        setApi("/flow/getFlowCaseCount");
        setResponseClazz(GetFlowCaseCountRestResponse.class);
    }
}
