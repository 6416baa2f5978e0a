/*
 * Extends RestResponseBase with a GetSelfRemindsByDateResponse response from the remind response
 * package.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.response.GetSelfRemindsByDateResponse;

public class GetSelfRemindsByDateRestResponse extends RestResponseBase {

    private GetSelfRemindsByDateResponse response;

    public GetSelfRemindsByDateResponse getResponse() {
        return response;
    }
}
