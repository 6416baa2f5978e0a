/*
 * Read-only preview summary: an application name and an apply time held as a String.
 */
package com.taltevo.rest.forum;

public class GetPreviewInfoResponse {

    private String applicationName;
    private String applyTime;

    public String getApplicationName() {
        return applicationName;
    }

    public String getApplyTime() {
        return applyTime;
    }
}
