/*
 * RestResponseBase envelope whose CheckContactAdminResponse payload is exposed only through a
 * getter.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;

public class UserCheckContactAdminRestResponse extends RestResponseBase {

    private CheckContactAdminResponse response;

    public CheckContactAdminResponse getResponse() {
        return response;
    }
}
