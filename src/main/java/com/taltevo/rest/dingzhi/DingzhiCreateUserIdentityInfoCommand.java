/*
 * Request to create a user's identity record from a name, a phone number, an identity card number,
 * a verification code and a handler string. All five are plain Strings with no format or length
 * check here, and each has a getter and a setter. toString delegates the whole object to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.dingzhi;

import com.taltevo.util.StringHelper;

public class DingzhiCreateUserIdentityInfoCommand {
    private String name;
    private String phoneNumber;
    private String idCardNumber;
    private String verificationCode;
    private String handler;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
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
