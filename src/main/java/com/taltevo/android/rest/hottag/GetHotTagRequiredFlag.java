/*
 * Binds a GetHotTagRequiredFlagCommand to /hotTag/getHotTagRequiredFlag with
 * GetHotTagRequiredFlagRestResponse as the reply type; unlike its neighbours the class name lacks
 * the Request suffix, though it extends RestRequestBase like them.
 */
package com.taltevo.android.rest.hottag;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.hotTag.GetHotTagRequiredFlagCommand;
import com.taltevo.rest.hotTag.GetHotTagRequiredFlagRestResponse;

/**
 * Whether a post of this service type must carry a hot tag.
 */
public class GetHotTagRequiredFlag extends RestRequestBase {
    public GetHotTagRequiredFlag(Context context, GetHotTagRequiredFlagCommand command) {
        super(context, command);
        setApi("/hotTag/getHotTagRequiredFlag");
        setResponseClazz(GetHotTagRequiredFlagRestResponse.class);
    }
}
