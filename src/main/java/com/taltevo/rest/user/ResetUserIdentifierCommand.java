/*
 * Request bean with three fields, printed as JSON by toString through StringHelper.toJsonString.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

/** The new phone of the current user, with the code sent to it. */
public class ResetUserIdentifierCommand {

    /**
     * Held as the string given; no format or length check happens here.
     */
    private String identifierToken;
    /**
     * Boxed Integer, so an omitted region code is null, not 0.
     */
    private Integer regionCode;
    /**
     * Kept as text rather than a number, so a code with leading zeros keeps them.
     */
    private String verificationCode;

    public String getIdentifierToken() {
        return identifierToken;
    }

    public void setIdentifierToken(String identifierToken) {
        this.identifierToken = identifierToken;
    }

    public Integer getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
