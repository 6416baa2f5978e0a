/*
 * Wraps a GetGeneralFormDraftValueCommand in a request for a form with its business data. The
 * constructor fixes the API path and sets GetGeneralFormByIdWithBusinessDataRestResponse as the
 * reply type.
 */
package com.taltevo.android.modual.form.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.generalformv2.GetGeneralFormByIdWithBusinessDataRestResponse;
import com.taltevo.rest.generalformv2.GetGeneralFormDraftValueCommand;

/**
 * A form by id, with its business data.
 */
public class GetGeneralFormByIdRequest extends RestRequestBase {

    public GetGeneralFormByIdRequest(Context context, GetGeneralFormDraftValueCommand cmd) {
        super(context, cmd);
        setApi("/generalFormV2/getGeneralFormByIdWithBusinessData");
        setResponseClazz(GetGeneralFormByIdWithBusinessDataRestResponse.class);
    }
}
