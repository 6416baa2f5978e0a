/*
 * Extends RestResponseBase and carries a ListSearchTypesBySceneReponse as its response payload,
 * with a plain getter and setter.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;

public class UserListSearchTypesBySceneRestResponse extends RestResponseBase {

    private ListSearchTypesBySceneReponse response;

    public ListSearchTypesBySceneReponse getResponse() {
        return response;
    }

    public void setResponse(ListSearchTypesBySceneReponse response) {
        this.response = response;
    }
}
