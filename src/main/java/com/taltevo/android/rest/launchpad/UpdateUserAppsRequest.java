/*
 * Sends an UpdateUserAppsCommand to /launchpad/updateUserApps and keeps the command's item ids on
 * the request, so a reply handler can read back the order it saved without going through the
 * command.
 */
package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.UpdateUserAppsCommand;

import java.util.List;

/**
 * Saves the user's choice and order of apps in a launchpad group.
 */
public class UpdateUserAppsRequest extends RestRequestBase {

    private final List<Long> mItemIds;

    public UpdateUserAppsRequest(Context context, UpdateUserAppsCommand cmd) {
        super(context, cmd);
        // A null command leaves the ids null instead of failing; the ids are read once, here at
        // construction.
        mItemIds = cmd == null ? null : cmd.getItemIds();
        setApi("/launchpad/updateUserApps");
        setResponseClazz(RestResponseBase.class);
    }

    /** The item ids the request saves, in their order. */
    public List<Long> getItemIds() {
        return mItemIds;
    }
}
