/*
 * Envelope on RestResponseBase carrying a MomentDTO as its response, exposed through a single
 * read-only getter.
 */
package com.taltevo.officeauto.rest.officeauto.enterprisemoment;

import com.taltevo.officeauto.rest.enterprisemoment.MomentDTO;
import com.taltevo.rest.RestResponseBase;

public class EnterprisemomentCreateMomentRestResponse extends RestResponseBase {

    private MomentDTO response;

    public MomentDTO getResponse() {
        return response;
    }
}
