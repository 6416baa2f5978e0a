/*
 * Reply wrapper that adds a ListAesUserKeyByUserResponse payload to RestResponseBase. The admin
 * listing reply uses the same payload type.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

public class ListAesUserKeyRestResponse extends RestResponseBase {
    private ListAesUserKeyByUserResponse response;

    public ListAesUserKeyByUserResponse getResponse() {
        return response;
    }

    public void setResponse(ListAesUserKeyByUserResponse response) {
        this.response = response;
    }
}
