/*
 * Same shape as the general-task update response: one GeneralTaskDTO payload over the
 * RestResponseBase fields.
 */
package com.taltevo.rest.generaltask;

import com.taltevo.rest.RestResponseBase;

public class UpdateGeneralTaskStatusRestResponse extends RestResponseBase {

    private GeneralTaskDTO response;

    public GeneralTaskDTO getResponse() {
        return response;
    }
}
