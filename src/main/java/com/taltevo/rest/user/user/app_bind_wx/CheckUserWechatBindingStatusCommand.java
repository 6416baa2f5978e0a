/*
 * Carries userId, namespaceId and identifyToken for a binding-status query, all nullable and
 * unchecked. toString renders through StringHelper.toJsonString.
 */
package com.taltevo.rest.user.user.app_bind_wx;

import com.taltevo.util.StringHelper;

public class CheckUserWechatBindingStatusCommand {
    private Long userId;
    private Integer namespaceId;
    /**
     * Same name and type as identifyToken in the bind and unbind commands, whereas
     * CheckWxAuthIsBindPhoneResponse spells its field identifierToken.
     */
    private String identifyToken;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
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
