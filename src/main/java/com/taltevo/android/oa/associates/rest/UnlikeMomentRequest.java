/*
 * Builds the request that takes back a like from an UnlikeMomentCommand, sent to the unlikeMoment
 * path with no response class set.
 */
package com.taltevo.android.oa.associates.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.enterprisemoment.UnlikeMomentCommand;

/**
 * Takes a like back.
 */
public class UnlikeMomentRequest extends RestRequestBase {

    public UnlikeMomentRequest(Context context, UnlikeMomentCommand cmd) {
        super(context, cmd);
        setApi("/enterprisemoment/unlikeMoment");
    }
}
