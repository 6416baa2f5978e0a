/*
 * Builds the flow case search request: the command goes to /flow/searchFlowCases, and the reply is
 * parsed as SearchFlowCasesRestResponse.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.SearchFlowCaseCommand;
import com.taltevo.rest.flow.SearchFlowCasesRestResponse;

/**
 * Searches flow cases.
 */
public class SearchFlowCaseRequest extends RestRequestBase {

    public SearchFlowCaseRequest(Context context, SearchFlowCaseCommand cmd) {
        super(context, cmd);
        setApi("/flow/searchFlowCases");
        setResponseClazz(SearchFlowCasesRestResponse.class);
    }
}
