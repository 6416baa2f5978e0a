/*
 * Binds an UpdateEvaluationCommand to /hotline/updateEvaluation; the reply is the bare
 * RestResponseBase and carries no rating, while GetEvaluationRequest is the call whose reply type
 * does.
 */
package com.taltevo.android.rest.hotline;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.servicehotline.UpdateEvaluationCommand;

/**
 * Rates a conversation (satisfied or not) with a remark.
 */
public class UpdateEvaluationRequest extends RestRequestBase {
    public UpdateEvaluationRequest(Context context, UpdateEvaluationCommand command) {
        super(context, command);
        setApi("/hotline/updateEvaluation");
        setResponseClazz(RestResponseBase.class);
    }
}
