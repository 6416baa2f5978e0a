/*
 * Wraps a single verification code string for one request. It starts null, and toString renders
 * the object through StringHelper.toJsonString.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class VerifyResetIdentifierCodeCommand {
    private String verificationCode;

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
