/*
 * Carries one authorization check. It states who is asking (namespace, organization, user) to use
 * which app, optionally narrowed to one operation, one data-scope id and a custom scope string.
 * Four fields carry javax.validation @NotNull, which only takes effect when a validator is run on
 * the object. The setters and constructors themselves accept null.
 */
package com.taltevo.rest.authorization_v2.oa_authorization;

import com.taltevo.util.StringHelper;

import javax.validation.constraints.NotNull;

public class CheckAuthorizationCommand {

    //域空间id
    @NotNull
    private Integer namespaceId;

    //组织id
    @NotNull
    private Long orgId;

    //用户id
    @NotNull
    private Long userId;

    //应用id
    @NotNull
    private Long appId;

    //操作id
    private Long operationId;

    //数据范围，组织或项目id
    private Long dataScope;

    //自定义数据校验结构字符串
    private String customScope;


    public CheckAuthorizationCommand() {
    }

    /**
     * The argument order follows the field order. namespaceId is an Integer while the other ids
     * are Long, so a literal 1 compiles only in the first position and 1L only in the Long ones.
     */
    public CheckAuthorizationCommand(Integer namespaceId, Long orgId, Long userId, Long appId, Long operationId, Long dataScope, String customScope) {
        this.namespaceId = namespaceId;
        this.orgId = orgId;
        this.userId = userId;
        this.appId = appId;
        this.operationId = operationId;
        this.dataScope = dataScope;
        this.customScope = customScope;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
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

    /**
     * A single id that may be an organization or a project. Nothing in the object says which, so
     * the checker must resolve it.
     */
    public Long getDataScope() {
        return dataScope;
    }

    public void setDataScope(Long dataScope) {
        this.dataScope = dataScope;
    }

    /**
     * A raw string that is not parsed here, so an empty or malformed value passes through
     * unchanged until something reads it.
     */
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
