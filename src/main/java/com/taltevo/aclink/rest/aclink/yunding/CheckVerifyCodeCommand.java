/*
 * Request parameters that hold a single code string, which is null when the request leaves it out.
 */
package com.taltevo.aclink.rest.aclink.yunding;

public class CheckVerifyCodeCommand {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
