/*
 * Binds a GetLatestServiceStateCommand to the yellow-page latest-state endpoint and tells the base
 * request to parse the reply as GetLatestServiceStateRestResponse. Sending and callbacks stay with
 * RestRequestBase.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.yellowPage.faq.GetLatestServiceStateCommand;
import com.taltevo.rest.yellowPage.GetLatestServiceStateRestResponse;

/**
 * Gets the state of the user's latest service request.
 */
public class GetLatestServiceStateRequest extends RestRequestBase {

    public GetLatestServiceStateRequest(Context context, GetLatestServiceStateCommand command) {
        super(context, command);
        setApi("/yellowPage/getLatestServiceState");
        setResponseClazz(GetLatestServiceStateRestResponse.class);
    }
}
