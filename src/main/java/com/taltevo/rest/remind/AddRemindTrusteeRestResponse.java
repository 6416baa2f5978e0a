/*
 * Extends RestResponseBase with a RemindTrusteesDTO in its response field, read through
 * getResponse.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.dto.RemindTrusteesDTO;

public class AddRemindTrusteeRestResponse extends RestResponseBase {

    private RemindTrusteesDTO response;

    public RemindTrusteesDTO getResponse() {
        return response;
    }
}
