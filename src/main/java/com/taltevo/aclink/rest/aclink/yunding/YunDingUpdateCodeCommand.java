/*
 * Request parameters that hold a password string and a Long authId. The password is kept as a
 * plain String, with no checks on either field.
 */
package com.taltevo.aclink.rest.aclink.yunding;

public class YunDingUpdateCodeCommand {
    private String password;
    private Long authId;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Long getAuthId() {
        return authId;
    }

    public void setAuthId(Long authId) {
        this.authId = authId;
    }
}
