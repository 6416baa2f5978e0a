/*
 * Asks /hotline/listActiveUserAddress for addresses with a HotlineListActiveUserAddress command,
 * yet reads the reply as the same ListActiveUserAddressRestResponse that
 * ListActiveUserAddressRequest uses for /user/listActiveUserAddress, so one reply handler can
 * serve both.
 */
package com.taltevo.android.rest.hotline;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.ListActiveUserAddressRestResponse;
import com.taltevo.rest.servicehotline.HotlineListActiveUserAddress;

/**
 * The user's active addresses in a community, of one organisation type (company or family), for the hotline screens.
 */
public class HotlineListActiveUserAddressRequest extends RestRequestBase {
    public HotlineListActiveUserAddressRequest(Context context, HotlineListActiveUserAddress command) {
        super(context, command);
        setApi("/hotline/listActiveUserAddress");
        setResponseClazz(ListActiveUserAddressRestResponse.class);
    }
}
