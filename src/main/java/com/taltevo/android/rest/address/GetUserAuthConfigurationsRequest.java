/*
 * Configures a REST call to the user authentication configuration API. It sends the userauth
 * package's command and parses the answer into the controller package's
 * GetUserAuthConfigurationsRestResponse.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.userauth.UserAuthConfigurationsCommand;
import com.taltevo.rest.userauth.controller.GetUserAuthConfigurationsRestResponse;

/**
 * The address-authentication settings of the namespace (which community types a user may claim).
 */
public class GetUserAuthConfigurationsRequest extends RestRequestBase {

    public GetUserAuthConfigurationsRequest(Context context, UserAuthConfigurationsCommand cmd) {
        super(context, cmd);
        setApi("/userauth/getUserAuthConfigurations");
        setResponseClazz(GetUserAuthConfigurationsRestResponse.class);
    }
}
