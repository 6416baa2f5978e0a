/*
 * Detail of one approval request: its title, punch date and interval number, approval kind and
 * status as byte codes, and its log-and-flow entries.
 */
package com.taltevo.officeauto.rest.approval;

import java.util.List;

public class ListApprovalLogAndFlowOfRequestBySceneResponse {

    private String title;
    private Long punchDate;
    private Integer punchIntervalNo;
    private Byte approveType;
    private Byte approvalStatus;
    /**
     * The element type ApprovalLogAndFlowOfRequestDTO has no fields, so each entry carries no data
     * of its own.
     */
    private List<ApprovalLogAndFlowOfRequestDTO> approvalLogAndFlowOfRequestList;

    public String getTitle() {
        return title;
    }

    public Long getPunchDate() {
        return punchDate;
    }

    public Integer getPunchIntervalNo() {
        return punchIntervalNo;
    }

    public Byte getApproveType() {
        return approveType;
    }

    public Byte getApprovalStatus() {
        return approvalStatus;
    }

    public List<ApprovalLogAndFlowOfRequestDTO> getApprovalLogAndFlowOfRequestList() {
        return approvalLogAndFlowOfRequestList;
    }
}
