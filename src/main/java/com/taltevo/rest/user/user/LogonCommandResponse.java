/*
 * Holds logon result data: uid, loginToken, accessPoints, cookies and contentServer, each set on
 * its own and nullable. Its fields match by name and type the logon part of
 * CheckWxAuthIsBindPhoneResponse, which adds bindType, regionCode and identifierToken. toString
 * renders through StringHelper.toJsonString.
 */
package com.taltevo.rest.user.user;

import com.taltevo.util.StringHelper;

import java.util.List;

public class LogonCommandResponse {
    private List<String> accessPoints;
    private Long uid;
    private String loginToken;
    /**
     * Cookies are plain strings here, not LogonCookie objects, and the list reference is stored
     * without copying.
     */
    private List<String> cookies;
    private String contentServer;

    public List<String> getAccessPoints() {
        return accessPoints;
    }

    public void setAccessPoints(List<String> accessPoints) {
        this.accessPoints = accessPoints;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public List<String> getCookies() {
        return cookies;
    }

    public void setCookies(List<String> cookies) {
        this.cookies = cookies;
    }

    public String getContentServer() {
        return contentServer;
    }

    public void setContentServer(String contentServer) {
        this.contentServer = contentServer;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
