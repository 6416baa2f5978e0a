/*
 * Holds the list of verification result strings for a smart card check, printed as JSON by
 * toString through StringHelper; the list stays null until set.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

import java.util.List;

public class SmartCardVerifyResponse {
    private List<String> verifyResults;

    public List<String> getVerifyResults() {
        return verifyResults;
    }

    public void setVerifyResults(List<String> verifyResults) {
        this.verifyResults = verifyResults;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
