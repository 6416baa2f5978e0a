/*
 * A REST envelope whose response field holds the CheckGeneralFormLimitResponse for a limit check.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.rest.RestResponseBase;

public class CheckGeneralFormLimitRestResponse extends RestResponseBase {

    private CheckGeneralFormLimitResponse response;

    public CheckGeneralFormLimitResponse getResponse() {
        return response;
    }
}
