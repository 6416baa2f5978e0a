/*
 * Builds the request for the nodes ahead of the current one: the command goes to
 * /flow/listAheadFlowNodes, and the reply is read as ListAheadFlowNodesRestResponse.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.ListAheadFlowNodesCommand;
import com.taltevo.rest.flow.ListAheadFlowNodesRestResponse;

/**
 * The nodes before the current one.
 */
public class ListAheadFlowNodesRequest extends RestRequestBase {

    public ListAheadFlowNodesRequest(Context context, ListAheadFlowNodesCommand cmd) {
        super(context, cmd);
        setApi("/flow/listAheadFlowNodes");
        setResponseClazz(ListAheadFlowNodesRestResponse.class);
    }
}
