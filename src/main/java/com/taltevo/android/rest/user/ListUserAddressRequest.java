/*
 * Binds the address command to /user/listUserAddresses and reads the answer as
 * ListUserAddressRestResponse. Nothing is written to AddressCache in this class; storing the list
 * is left to the caller.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.ListAddressUsersCommand;
import com.taltevo.rest.user.ListUserAddressRestResponse;

/**
 * The addresses (companies, families) the user belongs to; the callers put them into AddressCache.
 */
public class ListUserAddressRequest extends RestRequestBase {

    public ListUserAddressRequest(Context context, ListAddressUsersCommand command) {
        super(context, command);
        setApi("/user/listUserAddresses");
        setResponseClazz(ListUserAddressRestResponse.class);
    }
}
