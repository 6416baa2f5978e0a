/*
 * Request bean pairing a login token with a namespace id, printed as JSON by toString through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class LogonByTokenCommand {
    private String loginToken;
    /**
     * Boxed Integer, so an absent namespace stays null rather than defaulting to 0.
     */
    private Integer namespaceId;

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
