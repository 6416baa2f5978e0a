/*
 * Calls /user/listActiveUserAddress, under the /user path though the class sits with the hotline
 * requests, with a ListActiveUserAddressCommand; its reply type is shared with
 * HotlineListActiveUserAddressRequest.
 */
package com.taltevo.android.rest.hotline;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.ListActiveUserAddressCommand;
import com.taltevo.rest.user.ListActiveUserAddressRestResponse;

/**
 * The user's active addresses of one address type (family or company).
 */
public class ListActiveUserAddressRequest extends RestRequestBase {

    public ListActiveUserAddressRequest(Context context, ListActiveUserAddressCommand cmd) {
        super(context, cmd);
        setApi("/user/listActiveUserAddress");
        setResponseClazz(ListActiveUserAddressRestResponse.class);
    }
}
