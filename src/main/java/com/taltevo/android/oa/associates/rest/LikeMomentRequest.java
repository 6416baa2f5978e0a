/*
 * Builds the request that likes a moment from a LikeMomentCommand, sent to the likeMoment path
 * with no response class set.
 */
package com.taltevo.android.oa.associates.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.enterprisemoment.LikeMomentCommand;

/**
 * Likes a moment.
 */
public class LikeMomentRequest extends RestRequestBase {

    public LikeMomentRequest(Context context, LikeMomentCommand cmd) {
        super(context, cmd);
        setApi("/enterprisemoment/likeMoment");
    }
}
