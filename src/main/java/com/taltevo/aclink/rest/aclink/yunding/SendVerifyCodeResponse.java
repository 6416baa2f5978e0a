/*
 * Result with the same shape as CheckVerifyCodeResponse: a boxed Byte code and a msg string,
 * carried by SendVerifyCodeRestResponse.
 */
package com.taltevo.aclink.rest.aclink.yunding;

public class SendVerifyCodeResponse {
    private Byte code;
    private String msg;

    public Byte getCode() {
        return code;
    }

    public void setCode(Byte code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
