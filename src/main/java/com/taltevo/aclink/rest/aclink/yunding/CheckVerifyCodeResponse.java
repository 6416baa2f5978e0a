package com.taltevo.aclink.rest.aclink.yunding;

public class CheckVerifyCodeResponse {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
