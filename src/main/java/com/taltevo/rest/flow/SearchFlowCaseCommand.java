/*
 * Mutable search filter for flow cases. It combines scope (namespace, organization, module, owner
 * and service type), a user filter, a status filter, a keyword and anchor-based paging. Every
 * field has a getter and a setter. Every field is boxed, so an unset filter stays null and can be
 * told apart from zero or an empty string. toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

public class SearchFlowCaseCommand {
    private Byte flowCaseSearchType;
    /**
     * An Integer, unlike the Long ids around it, so values must fit in 32 bits.
     */
    private Integer namespaceId;
    private Long organizationId;
    /**
     * Paired with pageSize for paging. SearchFlowCaseResponse.nextPageAnchor has the same Long
     * type, so a follow-up search can take that value straight from the previous result.
     */
    private Long pageAnchor;
    private Integer pageSize;
    private Long userId;
    /**
     * A boxed Byte status code kept apart from flowCaseSearchType. Both stay null until they are
     * set.
     */
    private Byte flowCaseStatus;
    private String keyword;
    private Long moduleId;
    /**
     * ownerId and ownerType together describe the owner. Each has its own setter, so nothing here
     * keeps the pair consistent.
     */
    private Long ownerId;
    private String ownerType;
    private String serviceType;

    public Byte getFlowCaseSearchType() {
        return flowCaseSearchType;
    }

    public void setFlowCaseSearchType(Byte flowCaseSearchType) {
        this.flowCaseSearchType = flowCaseSearchType;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Byte getFlowCaseStatus() {
        return flowCaseStatus;
    }

    public void setFlowCaseStatus(Byte flowCaseStatus) {
        this.flowCaseStatus = flowCaseStatus;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
