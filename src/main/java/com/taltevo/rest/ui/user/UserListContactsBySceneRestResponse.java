/*
 * Extends RestResponseBase and carries a ListContactBySceneRespose as the response payload, read
 * and written through a plain getter and setter.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;

public class UserListContactsBySceneRestResponse extends RestResponseBase {

    private ListContactBySceneRespose response;

    public ListContactBySceneRespose getResponse() {
        return response;
    }

    public void setResponse(ListContactBySceneRespose response) {
        this.response = response;
    }
}
