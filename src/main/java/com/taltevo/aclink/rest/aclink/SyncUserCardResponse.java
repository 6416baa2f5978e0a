/*
 * Outcome of a user card sync: an error code byte paired with a human-readable error message.
 */
package com.taltevo.aclink.rest.aclink;

public class SyncUserCardResponse {
    private Byte errorCode;
    private String errorMsg;

    public Byte getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Byte errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
