/*
 * Fetches a general form by its origin id and version. The endpoint path comes from an
 * ApiConstants constant, not a literal, and the reply is read as the same template response type
 * as the other form requests.
 */
package com.taltevo.android.oa.approval.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.general_approval.GetGeneralFormByOriginIdAndVersionCommand;
import com.taltevo.rest.ApiConstants;
import com.taltevo.rest.general_form.GetTemplateBySourceIdRestResponse;

/**
 * A form by its origin id and version.
 */
public class GetGeneralFormByOriginIdAndVersion extends RestRequestBase {

    public GetGeneralFormByOriginIdAndVersion(Context context, GetGeneralFormByOriginIdAndVersionCommand cmd) {
        super(context, cmd);
        setApi(ApiConstants.ADMIN_GENERALFORMV2_GETGENERALFORMBYORIGINIDANDVERSION_URL);
        setResponseClazz(GetTemplateBySourceIdRestResponse.class);
    }
}
