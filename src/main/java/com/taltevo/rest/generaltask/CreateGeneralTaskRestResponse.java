/*
 * A REST envelope whose response for a task creation is a plain String.
 */
package com.taltevo.rest.generaltask;

import com.taltevo.rest.RestResponseBase;

public class CreateGeneralTaskRestResponse extends RestResponseBase {

    private String response;

    public String getResponse() {
        return response;
    }
}
