/*
 * Binds an ApplyForEnterpriseContactNewCommand to /org/applyForEnterpriseContactNew; the class
 * name speaks of a company while the path and command say enterprise contact, and the reply is the
 * bare RestResponseBase.
 */
package com.taltevo.android.rest.org;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.ApplyForEnterpriseContactNewCommand;

/**
 * Applies to join an enterprise as its contact; the application then waits for the enterprise's approval.
 */
public class ApplyForCompanyRequest extends RestRequestBase {

    public ApplyForCompanyRequest(Context context, ApplyForEnterpriseContactNewCommand cmd) {
        super(context, cmd);
        setApi("/org/applyForEnterpriseContactNew");
        setResponseClazz(RestResponseBase.class);
    }
}
