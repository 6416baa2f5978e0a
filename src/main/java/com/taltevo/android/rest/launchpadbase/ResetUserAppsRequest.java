/*
 * Binds a ResetUserAppsCommand to /launchpadbase/resetUserApps and reads the reply as
 * ListAllAppsRestResponse, so a reset answer can go through the same code that handles an all-apps
 * list.
 */
package com.taltevo.android.rest.launchpadbase;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.launchpad.ListAllAppsRestResponse;
import com.taltevo.rest.launchpadbase.ResetUserAppsCommand;

/**
 * Drops the user's own choice and order of apps in a launchpad group; the answer is the group's
 * default app list, as listAllApps gives it.
 */
public class ResetUserAppsRequest extends RestRequestBase {

    public ResetUserAppsRequest(Context context, ResetUserAppsCommand cmd) {
        super(context, cmd);
        setApi("/launchpadbase/resetUserApps");
        setResponseClazz(ListAllAppsRestResponse.class);
    }
}
