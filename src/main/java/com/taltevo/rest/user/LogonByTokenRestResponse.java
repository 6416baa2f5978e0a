/*
 * Response envelope extending RestResponseBase whose payload is a LogonCommandResponse from the
 * nested user.user package, null until setResponse is called.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.user.LogonCommandResponse;

public class LogonByTokenRestResponse extends RestResponseBase {

    private LogonCommandResponse response;

    public LogonCommandResponse getResponse() {
        return response;
    }

    public void setResponse(LogonCommandResponse response) {
        this.response = response;
    }
}
