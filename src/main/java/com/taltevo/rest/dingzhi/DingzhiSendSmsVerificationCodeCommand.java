/*
 * Carries a phone number and a handler string for a verification-code request. Both are unchecked
 * Strings, and toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.dingzhi;

import com.taltevo.util.StringHelper;

public class DingzhiSendSmsVerificationCodeCommand {
    private String phoneNumber;
    private String handler;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
