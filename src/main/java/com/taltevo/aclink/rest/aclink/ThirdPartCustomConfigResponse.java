/*
 * Holds the single String result returned from a third-party custom configuration call.
 */
package com.taltevo.aclink.rest.aclink;

public class ThirdPartCustomConfigResponse {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
