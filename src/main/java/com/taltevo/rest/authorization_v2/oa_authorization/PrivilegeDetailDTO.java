/*
 * Names one privilege as an app id with an optional operation id, data-scope id and custom scope
 * string. These match the what-part of CheckAuthorizationCommand, without its namespace,
 * organization and user.
 */
package com.taltevo.rest.authorization_v2.oa_authorization;

import com.taltevo.util.StringHelper;

public class PrivilegeDetailDTO {

    private Long appId;

    private Long operationId;

    /**
     * Called dataScopeId here but dataScope in CheckAuthorizationCommand, so name-based copying
     * between the two misses it.
     */
    private Long dataScopeId;

    private String customScope;

    public PrivilegeDetailDTO() {
    }

    /**
     * Stores all four values as given. Any of them may be null, since nothing here requires a
     * value.
     */
    public PrivilegeDetailDTO(Long appId, Long operationId, Long dataScopeId, String customScope) {
        this.appId = appId;
        this.operationId = operationId;
        this.dataScopeId = dataScopeId;
        this.customScope = customScope;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getOperationId() {
        return operationId;
    }

    public void setOperationId(Long operationId) {
        this.operationId = operationId;
    }

    public Long getDataScopeId() {
        return dataScopeId;
    }

    public void setDataScopeId(Long dataScopeId) {
        this.dataScopeId = dataScopeId;
    }

    public String getCustomScope() {
        return customScope;
    }

    public void setCustomScope(String customScope) {
        this.customScope = customScope;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
