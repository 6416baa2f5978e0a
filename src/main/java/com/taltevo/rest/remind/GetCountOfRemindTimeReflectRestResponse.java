/*
 * Extends RestResponseBase with a single RemindTimeReflectDTO response from the remind response
 * package.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.response.RemindTimeReflectDTO;

public class GetCountOfRemindTimeReflectRestResponse extends RestResponseBase {

    private RemindTimeReflectDTO response;

    public RemindTimeReflectDTO getResponse() {
        return response;
    }
}
