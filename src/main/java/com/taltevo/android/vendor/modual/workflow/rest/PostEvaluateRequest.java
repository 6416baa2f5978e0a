/*
 * Builds the request that posts a case evaluation to /flow/postEvaluate; no response class is set
 * here.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.FlowPostEvaluateCommand;

/**
 * Posts the evaluation of a flow case.
 */
public class PostEvaluateRequest extends RestRequestBase {

    public PostEvaluateRequest(Context context, FlowPostEvaluateCommand cmd) {
        super(context, cmd);
        setApi("/flow/postEvaluate");
    }
}
