/*
 * Result that holds a boxed Byte status and an errorMsg string, carried by
 * YundingUpdateCodeRestResponse. A null status means it was never set.
 */
package com.taltevo.aclink.rest.aclink.yunding;

public class YunDingUpdateCodeResponse {
    private Byte status;
    private String errorMsg;

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
