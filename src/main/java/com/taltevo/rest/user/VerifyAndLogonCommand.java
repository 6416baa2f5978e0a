/*
 * Carries the inputs of one request as plain mutable fields that are set and read through accessor
 * pairs. There is no validation, default or cross-field check, so any field may stay null until it
 * is set. toString hands the whole object to StringHelper.toJsonString, so its text reflects every
 * field's current value.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class VerifyAndLogonCommand {
    /**
     * Boxed Integer, so a region code that was never supplied reads as null rather than 0.
     */
    private Integer regionCode;
    private String signupToken;
    private String verificationCode;
    private String deviceIdentifier;
    /**
     * Boxed like regionCode, so an unset namespace stays null instead of looking like namespace 0.
     */
    private Integer namespaceId;
    private String initialPassword;

    public Integer getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }

    public String getSignupToken() {
        return signupToken;
    }

    public void setSignupToken(String signupToken) {
        this.signupToken = signupToken;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getInitialPassword() {
        return initialPassword;
    }

    public void setInitialPassword(String initialPassword) {
        this.initialPassword = initialPassword;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
