/*
 * A REST envelope carrying the GeneralFormValueDTO found for a value lookup by id.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.rest.RestResponseBase;

public class GetGeneralFormValueByIdRestResponse extends RestResponseBase {

    private GeneralFormValueDTO response;

    public GeneralFormValueDTO getResponse() {
        return response;
    }
}
