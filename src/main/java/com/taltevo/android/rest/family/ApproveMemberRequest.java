/*
 * Configures a REST call to the family member approval API. The answer is parsed only into the
 * RestResponseBase envelope, and nothing is done after it.
 */
package com.taltevo.android.rest.family;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.ApproveMemberCommand;

/**
 * Accepts a user's application to join a family.
 */
public class ApproveMemberRequest extends RestRequestBase {
    public ApproveMemberRequest(Context context, ApproveMemberCommand command) {
        super(context, command);
        setApi("/family/approveMember");
        setResponseClazz(RestResponseBase.class);
    }
}
