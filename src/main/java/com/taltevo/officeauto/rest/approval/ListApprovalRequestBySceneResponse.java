/*
 * One page of brief approval requests, with nextPageAnchor as the point to continue from; both are
 * read-only here.
 */
package com.taltevo.officeauto.rest.approval;

import java.util.List;

public class ListApprovalRequestBySceneResponse {

    private Long nextPageAnchor;
    private List<BriefApprovalRequestDTO> approvalRequestList;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<BriefApprovalRequestDTO> getApprovalRequestList() {
        return approvalRequestList;
    }
}
