/*
 * Builds the request that deletes a moment from a DeleteMomentCommand, sent to the deleteMoment
 * path with no response class set.
 */
package com.taltevo.android.oa.associates.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.enterprisemoment.DeleteMomentCommand;

/**
 * Deletes a moment.
 */
public class DeleteMomentRequest extends RestRequestBase {

    public DeleteMomentRequest(Context context, DeleteMomentCommand cmd) {
        super(context, cmd);
        setApi("/enterprisemoment/deleteMoment");
    }
}
