/*
 * Binds a GetRequestInfoCommand to /pm/getRequestInfo with GetRequestInfoRestResponse as the reply
 * type; the kind of application looked up is not chosen here and comes only from the command.
 */
package com.taltevo.android.rest.pm;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.pm.GetRequestInfoCommand;
import com.taltevo.rest.organization.pm.GetRequestInfoRestResponse;

/**
 * One join/admin application (group, family, enterprise) with its state.
 */
public class GetRequestInfoRequest extends RestRequestBase {
    public GetRequestInfoRequest(Context context, GetRequestInfoCommand command) {
        super(context, command);
        setApi("/pm/getRequestInfo");
        setResponseClazz(GetRequestInfoRestResponse.class);
    }
}
