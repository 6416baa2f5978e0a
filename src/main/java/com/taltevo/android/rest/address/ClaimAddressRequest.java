/*
 * Configures a REST call to the address claim API. The answer is parsed only into the base
 * RestResponseBase envelope, and no result handling is added.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ClaimAddressCommand;

/**
 * Claims an apartment of a building for the user; the claim then waits for approval.
 */
public class ClaimAddressRequest extends RestRequestBase {

    public ClaimAddressRequest(Context context, ClaimAddressCommand cmd) {
        super(context, cmd);
        setApi("/address/claimAddress");
        setResponseClazz(RestResponseBase.class);
    }
}
