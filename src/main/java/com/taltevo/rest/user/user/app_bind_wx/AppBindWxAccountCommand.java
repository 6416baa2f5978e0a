/*
 * Carries the inputs of a bind request: appId, code, namespaceId, userId and identifyToken, all
 * nullable and unchecked. Compared with AppUnbindWxAccountCommand it adds appId and code, and the
 * other three fields match by name and type. toString renders through StringHelper.toJsonString.
 */
package com.taltevo.rest.user.user.app_bind_wx;

import com.taltevo.util.StringHelper;

public class AppBindWxAccountCommand {
    private String appId;
    private String code;
    private Integer namespaceId;
    /**
     * Boxed Long, so a missing user id is null, not 0.
     */
    private Long userId;
    private String identifyToken;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getIdentifyToken() {
        return identifyToken;
    }

    public void setIdentifyToken(String identifyToken) {
        this.identifyToken = identifyToken;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
