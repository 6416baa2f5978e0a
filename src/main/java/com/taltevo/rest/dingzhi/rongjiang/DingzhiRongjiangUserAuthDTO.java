/*
 * Holds the user auth data carried by RongjiangGetUserAuthInfoRestResponse: an id card number, a
 * phone number and a name, all plain strings with getters and setters and no checks.
 */
package com.taltevo.rest.dingzhi.rongjiang;

import com.taltevo.util.StringHelper;

public class DingzhiRongjiangUserAuthDTO {
    /**
     * This field is named idCardNumber, while DingzhiRongjiangGetUserAuthInfoCommand calls its
     * field idNumber, so code that copies one into the other must map the names by hand.
     */
    private String idCardNumber;
    private String phoneNumber;
    private String name;

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
