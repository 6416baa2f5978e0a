/*
 * Request parameters that name a namespace and a user by id. Both are boxed, so either is null
 * when the request leaves it out.
 */
package com.taltevo.aclink.rest.aclink.wallet.huawei;

public class JweCommand {
    private Integer namespaceId;
    private Long userId;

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
}
