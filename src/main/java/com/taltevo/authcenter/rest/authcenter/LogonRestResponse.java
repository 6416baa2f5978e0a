/*
 * The parsed answer to a password logon; getResponse gives the LogonCommandResponse and is null
 * until set.
 */
package com.taltevo.authcenter.rest.authcenter;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.user.LogonCommandResponse;

/**
 * Envelope of the answer to a password logon: the logged-on user's session.
 */
public class LogonRestResponse extends RestResponseBase {

    private LogonCommandResponse response;

    public LogonCommandResponse getResponse() {
        return response;
    }

    public void setResponse(LogonCommandResponse response) {
        this.response = response;
    }
}
