/*
 * Fetches the form template of an approval by its source id and reads the reply as the general
 * form template response.
 */
package com.taltevo.android.oa.approval.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.general_approval.GetTemplateBySourceIdCommand;
import com.taltevo.rest.general_form.GetTemplateBySourceIdRestResponse;

/**
 * The form template of an approval.
 */
public class GetTemplateBySourceIdRequest extends RestRequestBase {

    public GetTemplateBySourceIdRequest(Context context, GetTemplateBySourceIdCommand cmd) {
        super(context, cmd);
        setApi("/general_form/getTemplateBySourceId");
        setResponseClazz(GetTemplateBySourceIdRestResponse.class);
    }
}
