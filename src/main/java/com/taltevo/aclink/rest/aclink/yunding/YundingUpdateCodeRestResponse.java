/*
 * Carries a YunDingUpdateCodeResponse as the typed payload of a RestResponseBase envelope; it
 * stays null until set.
 */
package com.taltevo.aclink.rest.aclink.yunding;

import com.taltevo.rest.RestResponseBase;

public class YundingUpdateCodeRestResponse extends RestResponseBase {
    private YunDingUpdateCodeResponse response;

    public YunDingUpdateCodeResponse getResponse() {
        return response;
    }

    public void setResponse(YunDingUpdateCodeResponse response) {
        this.response = response;
    }
}
