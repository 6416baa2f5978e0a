/*
 * Request payload for searching flow operation logs. It uses anchor-based paging through
 * pageAnchor and pageSize, and adds a keyword and filters for user, service type, organization and
 * module. All fields are boxed and stay null until set.
 */
package com.taltevo.rest.flow;

public class SearchFlowOperateLogsCommand {

    private Long userId;
    /**
     * Its Long type matches SearchFlowOperateLogResponse.getNextPageAnchor, so a later page can be
     * requested with that value.
     */
    private Long pageAnchor;
    private Integer pageSize;
    private String keyword;
    private String serviceType;
    private Long organizationId;
    private Long moduleId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }
}
