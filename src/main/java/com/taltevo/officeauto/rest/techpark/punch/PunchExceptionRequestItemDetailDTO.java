/*
 * Read-only row with a flow case id, a title, a Byte waitForApproval flag and a description;
 * ListPunchExceptionRequestItemDetailResponse holds a list of these.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class PunchExceptionRequestItemDetailDTO {

    private Long flowCaseId;
    private String title;
    private Byte waitForApproval;
    private String description;

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public String getTitle() {
        return title;
    }

    public Byte getWaitForApproval() {
        return waitForApproval;
    }

    public String getDescription() {
        return description;
    }
}
