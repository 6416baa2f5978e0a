/*
 * Sends the caller's LeaveFamilyCommand to the family leave endpoint, passing the command, the
 * endpoint path and the expected response type to the shared request base.
 */
package com.taltevo.android.rest.family;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.LeaveFamilyCommand;

/**
 * Leaves a family (an apartment's household) the user belongs to.
 */
public class LeaveFamilyRequest extends RestRequestBase {

    public LeaveFamilyRequest(Context context, LeaveFamilyCommand cmd) {
        super(context, cmd);
        setApi("/family/leave");
        // Only the base response type is expected, so no subclass with extra reply fields is
        // parsed.
        setResponseClazz(RestResponseBase.class);
    }
}
