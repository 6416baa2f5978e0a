/*
 * Paged request for the caller's approvals in a scene, filtered by a query type.
 */
package com.taltevo.officeauto.rest.approval;

public class ListMyApprovalsBySceneCommand {

    private String sceneToken;

    /**
     * Takes an ApprovalQueryType code: 0 for waiting, 1 for approved.
     */
    private Byte queryType;
    /**
     * pageAnchor and pageSize are boxed, so either may be left null.
     */
    private Long pageAnchor;
    private Integer pageSize;

    public void setQueryType(Byte queryType) {
        this.queryType = queryType;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
