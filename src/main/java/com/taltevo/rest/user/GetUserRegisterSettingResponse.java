/*
 * Response bean with two strings, a password regex and a notice message. Both are nullable and
 * have plain accessors.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class GetUserRegisterSettingResponse {
    /**
     * Stored as raw text. Nothing here compiles it, so an invalid pattern fails only where a
     * caller passes it to Pattern.compile.
     */
    private String passwordRegex;
    private String passwordNoticeMsg;

    public String getPasswordRegex() {
        return passwordRegex;
    }

    public void setPasswordRegex(String passwordRegex) {
        this.passwordRegex = passwordRegex;
    }

    public String getPasswordNoticeMsg() {
        return passwordNoticeMsg;
    }

    public void setPasswordNoticeMsg(String passwordNoticeMsg) {
        this.passwordNoticeMsg = passwordNoticeMsg;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
