/*
 * Builds the request that publishes a moment from a CreateMomentCommand, sending it to the
 * createMoment path and reading the reply as EnterprisemomentCreateMomentRestResponse.
 */
package com.taltevo.android.oa.associates.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.enterprisemoment.CreateMomentCommand;
import com.taltevo.officeauto.rest.officeauto.enterprisemoment.EnterprisemomentCreateMomentRestResponse;

/**
 * Publishes a moment.
 */
public class CreateMomentRequest extends RestRequestBase {

    public CreateMomentRequest(Context context, CreateMomentCommand cmd) {
        super(context, cmd);
        setApi("/enterprisemoment/createMoment");
        setResponseClazz(EnterprisemomentCreateMomentRestResponse.class);
    }
}
