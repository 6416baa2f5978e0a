/*
 * Adds a typed DingzhiRongjiangUserAuthDTO payload to what RestResponseBase carries; it reads null
 * until setResponse is called.
 */
package com.taltevo.rest.dingzhi.rongjiang;

import com.taltevo.rest.RestResponseBase;

public class RongjiangGetUserAuthInfoRestResponse extends RestResponseBase {

    private DingzhiRongjiangUserAuthDTO response;

    public DingzhiRongjiangUserAuthDTO getResponse() {
        return response;
    }

    public void setResponse(DingzhiRongjiangUserAuthDTO response) {
        this.response = response;
    }
}
