/*
 * Request parameters that hold a checkCode string together with a Long authId. Both are null when
 * the request leaves them out.
 */
package com.taltevo.aclink.rest.aclink.yunding;

public class CheckCodeCommand {
    private String checkCode;
    private Long authId;

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public Long getAuthId() {
        return authId;
    }

    public void setAuthId(Long authId) {
        this.authId = authId;
    }
}
