/*
 * Response envelope for the show-company flag update whose payload, which can be set and read, is
 * a UserInfo from the user package.
 */
package com.taltevo.rest.personal_center;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.UserInfo;

public class UpdateShowCompanyFlagRestResponse extends RestResponseBase {

    private UserInfo response;

    public UserInfo getResponse() {
        return response;
    }

    public void setResponse(UserInfo response) {
        this.response = response;
    }
}
