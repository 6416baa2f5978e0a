/*
 * Extends RestResponseBase and carries a GetUserRegisterSettingResponse as its response payload,
 * with a plain getter and setter.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class GetUserRegisterSettingRestResponse extends RestResponseBase {

    private GetUserRegisterSettingResponse response;

    public GetUserRegisterSettingResponse getResponse() {
        return response;
    }

    public void setResponse(GetUserRegisterSettingResponse response) {
        this.response = response;
    }
}
