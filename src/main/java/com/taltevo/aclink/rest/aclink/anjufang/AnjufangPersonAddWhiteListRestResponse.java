/*
 * Response envelope for adding a person to the white list; its payload is a PersonOperateResult
 * with a code and a message.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

import com.taltevo.rest.RestResponseBase;

public class AnjufangPersonAddWhiteListRestResponse extends RestResponseBase {
    private PersonOperateResult response;

    public PersonOperateResult getResponse() {
        return response;
    }

    public void setResponse(PersonOperateResult response) {
        this.response = response;
    }
}
