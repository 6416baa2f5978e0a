/*
 * Binds a GetEvaluationCommand to /hotline/getEvaluation; the reply type is
 * GetEvaluationRestResponse, while the setting call, UpdateEvaluationRequest, gets only the bare
 * RestResponseBase back.
 */
package com.taltevo.android.rest.hotline;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.servicehotline.GetEvaluationRestResponse;
import com.taltevo.rest.servicehotline.GetEvaluationCommand;

/**
 * The rating a conversation was given.
 */
public class GetEvaluationRequest extends RestRequestBase {
    public GetEvaluationRequest(Context context, GetEvaluationCommand command) {
        super(context, command);
        setApi("/hotline/getEvaluation");
        setResponseClazz(GetEvaluationRestResponse.class);
    }
}
