/*
 * Holds the reply to posting a general form, with its PostGeneralFormDTO result on top of the
 * RestResponseBase fields.
 */
package com.taltevo.rest.general_form;

import com.taltevo.officeauto.rest.general_approval.PostGeneralFormDTO;
import com.taltevo.rest.RestResponseBase;

public class PostGeneralFormRestResponse extends RestResponseBase {

    private PostGeneralFormDTO response;

    public PostGeneralFormDTO getResponse() {
        return response;
    }
}
