/*
 * Envelope that adds a GeneralFormDTO payload to the inherited RestResponseBase fields. It has no
 * setter here.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalformv2.GeneralFormDTO;

public class GetCurrentNodeFormRestResponse extends RestResponseBase {

    private GeneralFormDTO response;

    public GeneralFormDTO getResponse() {
        return response;
    }
}
