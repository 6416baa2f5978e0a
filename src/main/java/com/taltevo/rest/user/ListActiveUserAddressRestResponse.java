/*
 * RestResponseBase envelope with a ListUserAddressResponse payload, exposed only through its
 * getter.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class ListActiveUserAddressRestResponse extends RestResponseBase {

    private ListUserAddressResponse response;

    public ListUserAddressResponse getResponse() {
        return response;
    }
}
