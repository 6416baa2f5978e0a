/*
 * A REST envelope returning the GeneralFormDTO for a form fetched by id with business data.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.rest.RestResponseBase;

public class GetGeneralFormByIdWithBusinessDataRestResponse extends RestResponseBase {

    private GeneralFormDTO response;

    public GeneralFormDTO getResponse() {
        return response;
    }
}
