/*
 * Calls /user/cancelAccount with no command and no response class, so the request carries only the
 * context.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Closes the current user's account for good.
 */
public class CancelAccountRequest extends RestRequestBase {

    public CancelAccountRequest(Context context) {
        super(context);
        setApi("/user/cancelAccount");
    }
}
