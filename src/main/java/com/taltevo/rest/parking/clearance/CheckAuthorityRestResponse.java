/*
 * Response envelope carrying the CheckAuthorityResponse payload in its response field.
 */
package com.taltevo.rest.parking.clearance;

import com.taltevo.rest.RestResponseBase;

public class CheckAuthorityRestResponse extends RestResponseBase {

    private CheckAuthorityResponse response;

    public CheckAuthorityResponse getResponse() {
        return response;
    }
}
