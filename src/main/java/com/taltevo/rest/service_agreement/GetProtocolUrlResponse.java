/*
 * Carries one URL string and renders the object as JSON through StringHelper in toString.
 */
package com.taltevo.rest.service_agreement;

import com.taltevo.util.StringHelper;

public class GetProtocolUrlResponse {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
