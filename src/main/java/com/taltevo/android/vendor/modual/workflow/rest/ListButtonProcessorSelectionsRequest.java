/*
 * Builds the request for who may process the next node after a button: the command goes to
 * /flow/listButtonProcessorSelections, and the reply is read as
 * ListButtonProcessorSelectionsRestResponse.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.ListButtonProcessorSelectionsCommand;
import com.taltevo.rest.flow.ListButtonProcessorSelectionsRestResponse;

/**
 * Who may process the next node.
 */
public class ListButtonProcessorSelectionsRequest extends RestRequestBase {

    public ListButtonProcessorSelectionsRequest(Context context, ListButtonProcessorSelectionsCommand cmd) {
        super(context, cmd);
        setApi("/flow/listButtonProcessorSelections");
        setResponseClazz(ListButtonProcessorSelectionsRestResponse.class);
    }
}
