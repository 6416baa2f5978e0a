/*
 * Carries a business URL and a business realm as a plain mutable bean, and prints itself as JSON
 * through StringHelper.toJsonString.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class ListTreasureResponse {
    private String businessUrl;
    private String businessRealm;

    public String getBusinessUrl() {
        return businessUrl;
    }

    public void setBusinessUrl(String businessUrl) {
        this.businessUrl = businessUrl;
    }

    public String getBusinessRealm() {
        return businessRealm;
    }

    public void setBusinessRealm(String businessRealm) {
        this.businessRealm = businessRealm;
    }

    @Override
    public String toString() {
        // The text shows whatever StringHelper serializes from this bean, so adding a field can
        // change the printed output.
        return StringHelper.toJsonString(this);
    }
}
