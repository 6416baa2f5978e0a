/*
 * Holds a single url string returned through getUrl; null by default.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class GetAdjustRuleUrlResponse {

    private String url;

    public String getUrl() {
        return url;
    }
}
