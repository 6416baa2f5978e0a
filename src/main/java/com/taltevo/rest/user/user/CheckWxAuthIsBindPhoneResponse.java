/*
 * Holds the reply data for a bind check. It has a bindType byte next to logon details (uid,
 * loginToken, access points, cookies and content server), plus regionCode and identifierToken. All
 * fields are independent, nullable and set one by one, and no method ties them together. toString
 * renders the object through StringHelper.toJsonString.
 */
package com.taltevo.rest.user.user;

import com.taltevo.util.StringHelper;

import java.util.List;

public class CheckWxAuthIsBindPhoneResponse {
    /**
     * The setters keep the given list reference as is, so later changes to that list show through
     * the getters.
     */
    private List<String> accessPoints;
    /**
     * A byte code that WxAuthBindPhoneType.fromCode maps back. Only 0 matches a constant there
     * (BIND), so null or any other value, such as 3, gives null.
     */
    private Byte bindType;
    private Long uid;
    private String loginToken;
    private String contentServer;
    private List<String> cookies;
    private Integer regionCode;
    private String identifierToken;

    public List<String> getAccessPoints() {
        return accessPoints;
    }

    public void setAccessPoints(List<String> accessPoints) {
        this.accessPoints = accessPoints;
    }

    public Byte getBindType() {
        return bindType;
    }

    public void setBindType(Byte bindType) {
        this.bindType = bindType;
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

    public String getContentServer() {
        return contentServer;
    }

    public void setContentServer(String contentServer) {
        this.contentServer = contentServer;
    }

    public List<String> getCookies() {
        return cookies;
    }

    public void setCookies(List<String> cookies) {
        this.cookies = cookies;
    }

    public Integer getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }

    public String getIdentifierToken() {
        return identifierToken;
    }

    public void setIdentifierToken(String identifierToken) {
        this.identifierToken = identifierToken;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
