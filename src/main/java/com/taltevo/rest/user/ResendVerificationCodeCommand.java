/*
 * Request to resend a verification code, keyed by a signup token, with a namespace id and a region
 * code, printed as JSON through StringHelper.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class ResendVerificationCodeCommand {
    /**
     * Passed along unchanged; this bean neither creates nor checks the token.
     */
    private String signupToken;
    private Integer namespaceId;
    /**
     * Boxed, so null marks a missing region code rather than 0.
     */
    private Integer regionCode;

    public String getSignupToken() {
        return signupToken;
    }

    public void setSignupToken(String signupToken) {
        this.signupToken = signupToken;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Integer getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
