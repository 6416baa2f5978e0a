/*
 * Fetches the form field configuration of a flow node; the reply is parsed as the same template
 * response type that GetTemplateBySourceIdRequest uses.
 */
package com.taltevo.android.oa.approval.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.general_approval.GetFormFieldsConfigCommand;
import com.taltevo.rest.general_form.GetTemplateBySourceIdRestResponse;

/**
 * The form fields configured for a flow node.
 */
public class GetFormFieldsConfigRequest extends RestRequestBase {

    public GetFormFieldsConfigRequest(Context context, GetFormFieldsConfigCommand cmd) {
        super(context, cmd);
        setApi("/general_form/getFormFieldsConfig");
        // A reply that does not fit this type cannot be read as a template.
        setResponseClazz(GetTemplateBySourceIdRestResponse.class);
    }
}
