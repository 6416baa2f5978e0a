/*
 * Carries a single downloadUrl string that is null until set, and toString renders it through
 * StringHelper.toJsonString. GetVersionUrlsRestResponse wraps it.
 */
package com.taltevo.rest.version;

import com.taltevo.util.StringHelper;

public class GetVersionUrlsResponse {
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
