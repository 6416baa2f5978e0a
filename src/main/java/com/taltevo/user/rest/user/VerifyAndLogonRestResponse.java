/*
 * Pairs RestResponseBase with the same LogonCommandResponse payload as BindPhoneByAppRestResponse.
 * The payload stays null until setResponse is called.
 */
package com.taltevo.user.rest.user;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.user.LogonCommandResponse;

/**
 * Envelope of the answer to a logon with an SMS code: the logged-on user's session.
 */
public class VerifyAndLogonRestResponse extends RestResponseBase {

    private LogonCommandResponse response;

    public LogonCommandResponse getResponse() {
        return response;
    }

    public void setResponse(LogonCommandResponse response) {
        this.response = response;
    }
}
