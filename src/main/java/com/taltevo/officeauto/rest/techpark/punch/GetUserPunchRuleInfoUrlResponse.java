/*
 * Result pairing a url string with a Byte goOutPunchFlag, both null by default.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class GetUserPunchRuleInfoUrlResponse {

    private String url;
    private Byte goOutPunchFlag;

    public String getUrl() {
        return url;
    }

    public Byte getGoOutPunchFlag() {
        return goOutPunchFlag;
    }
}
