/*
 * Carries namespaceId, userId and identifyToken for an unbind request. These are the same three
 * fields that CheckUserWechatBindingStatusCommand holds, without the appId and code of
 * AppBindWxAccountCommand. The fields are nullable and unchecked, and toString renders through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.user.user.app_bind_wx;

import com.taltevo.util.StringHelper;

public class AppUnbindWxAccountCommand {
    private Integer namespaceId;
    private Long userId;
    private String identifyToken;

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
