/*
 * Builds the request for the cases the user has handled: the command goes to
 * /flow/searchFlowOperateLogs, and the reply is parsed as SearchFlowOperateLogsRestResponse.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.SearchFlowOperateLogsCommand;
import com.taltevo.rest.flow.SearchFlowOperateLogsRestResponse;

/**
 * Searches the flow cases the user has handled.
 */
public class SearchFlowOperateLogsRequest extends RestRequestBase {

    public SearchFlowOperateLogsRequest(Context context, SearchFlowOperateLogsCommand cmd) {
        super(context, cmd);
        setApi("/flow/searchFlowOperateLogs");
        setResponseClazz(SearchFlowOperateLogsRestResponse.class);
    }
}
