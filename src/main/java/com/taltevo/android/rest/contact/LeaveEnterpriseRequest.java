/*
 * Configures a REST call to the leave-enterprise API, whose answer is parsed only into the
 * RestResponseBase envelope.
 */
package com.taltevo.android.rest.contact;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.enterprise.LeaveEnterpriseCommand;

/**
 * Leaves an enterprise the user belongs to.
 */
public class LeaveEnterpriseRequest extends RestRequestBase {

    public LeaveEnterpriseRequest(Context context, LeaveEnterpriseCommand cmd) {
        super(context, cmd);
        setApi("/enterprise/leaveEnterprise");
        setResponseClazz(RestResponseBase.class);
    }
}
