/*
 * Pairs RestResponseBase with a LogonCommandResponse payload. It shares that payload type with
 * VerifyAndLogonRestResponse, so both answers are read the same way.
 */
package com.taltevo.user.rest.user;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.user.LogonCommandResponse;

/**
 * Envelope of the answer to binding a phone to the app's account (e.g. after a WeChat logon): the
 * logged-on user's session.
 */
public class BindPhoneByAppRestResponse extends RestResponseBase {

    /**
     * Stays null until setResponse is called.
     */
    private LogonCommandResponse response;

    public LogonCommandResponse getResponse() {
        return response;
    }

    public void setResponse(LogonCommandResponse response) {
        this.response = response;
    }
}
