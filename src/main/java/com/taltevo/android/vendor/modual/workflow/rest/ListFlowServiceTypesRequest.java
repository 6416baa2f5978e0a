/*
 * Builds the request for the service types of flow cases, reusing the search command as its
 * filter; the reply is parsed as ListFlowServiceTypesRestResponse.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.ListFlowServiceTypesRestResponse;
import com.taltevo.rest.flow.SearchFlowCaseCommand;

/**
 * The service types of flow cases.
 */
public class ListFlowServiceTypesRequest extends RestRequestBase {

    public ListFlowServiceTypesRequest(Context context, SearchFlowCaseCommand cmd) {
        super(context, cmd);
        setApi("/flow/listFlowServiceTypes");
        setResponseClazz(ListFlowServiceTypesRestResponse.class);
    }
}
