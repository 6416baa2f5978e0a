/*
 * Reply wrapper whose payload is a ListAesUserKeyByUserResponse, on top of RestResponseBase.
 * ListAesUserKeyRestResponse carries the same payload type.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

public class ListAdminAesUserKeyRestResponse extends RestResponseBase {
    private ListAesUserKeyByUserResponse response;

    public ListAesUserKeyByUserResponse getResponse() {
        return response;
    }

    public void setResponse(ListAesUserKeyByUserResponse response) {
        this.response = response;
    }
}
