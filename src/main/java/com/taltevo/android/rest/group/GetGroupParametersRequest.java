/*
 * Asks the group parameters endpoint with the caller's GetGroupParametersCommand and expects a
 * GetGroupParametersRestResponse back.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GetGroupParametersCommand;
import com.taltevo.rest.group.GetGroupParametersRestResponse;

/**
 * The club parameters of the namespace (who may create clubs, default settings).
 */
public class GetGroupParametersRequest extends RestRequestBase {
    public GetGroupParametersRequest(Context context, GetGroupParametersCommand command) {
        super(context, command);
        setApi("/group/getGroupParameters");
        // Readers cast the base's parsed response to this type to read the parameters.
        setResponseClazz(GetGroupParametersRestResponse.class);
    }
}
