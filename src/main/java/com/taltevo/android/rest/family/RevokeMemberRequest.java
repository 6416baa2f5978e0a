/*
 * Posts the caller's RevokeMemberCommand to the family revoke endpoint, expecting only the base
 * response type.
 */
package com.taltevo.android.rest.family;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.RevokeMemberCommand;

/**
 * Removes a member from a family.
 */
public class RevokeMemberRequest extends RestRequestBase {
    /**
     * The command goes to the base as given; only the endpoint path and response type are set
     * here.
     */
    public RevokeMemberRequest(Context context, RevokeMemberCommand command) {
        super(context, command);
        setApi("/family/revokeMember");
        setResponseClazz(RestResponseBase.class);
    }
}
