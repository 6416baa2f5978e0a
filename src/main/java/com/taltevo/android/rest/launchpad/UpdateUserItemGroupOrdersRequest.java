/*
 * Sends the command that updates the order of the user's item groups to the launchpad endpoint;
 * this request sets no response class of its own.
 */
package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.launchpad.UpdateUserItemGroupOrdersCommand;

public class UpdateUserItemGroupOrdersRequest extends RestRequestBase {

    public UpdateUserItemGroupOrdersRequest(Context context, UpdateUserItemGroupOrdersCommand cmd) {
        super(context, cmd);

        setApi("/launchpad/updateUserItemGroupOrders");
    }

}
