/*
 * Carries an idNumber and a phoneNumber as a request bean with getters and setters; neither value
 * is checked, trimmed or normalised here, and toString hands the whole object to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.dingzhi.rongjiang;

import com.taltevo.util.StringHelper;

public class DingzhiRongjiangGetUserAuthInfoCommand {
    private String idNumber;
    private String phoneNumber;

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
