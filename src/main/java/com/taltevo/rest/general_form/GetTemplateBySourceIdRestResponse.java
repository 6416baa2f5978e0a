/*
 * Carries the answer of a template lookup by source id: the RestResponseBase fields plus a
 * GeneralFormDTO payload.
 */
package com.taltevo.rest.general_form;

import com.taltevo.officeauto.rest.general_approval.GeneralFormDTO;
import com.taltevo.rest.RestResponseBase;

public class GetTemplateBySourceIdRestResponse extends RestResponseBase {

    private GeneralFormDTO response;

    public GeneralFormDTO getResponse() {
        return response;
    }
}
