package com.taltevo.android.oa.approval.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.enterpriseApproval.EnterpriseApprovalPostGeneralFormValuesRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.PostEnterpriseApprovalFormValuesCommand;

/**
 * Submits an approval form.
 */
public class OAPostGeneralFormValuesRequest extends RestRequestBase {

    public OAPostGeneralFormValuesRequest(Context context, PostEnterpriseApprovalFormValuesCommand cmd) {
        super(context, cmd);
        setApi("/enterpriseApproval/postApprovalForm");
        setResponseClazz(EnterpriseApprovalPostGeneralFormValuesRestResponse.class);
    }
}
