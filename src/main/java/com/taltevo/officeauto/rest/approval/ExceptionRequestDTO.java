/*
 * Read-only summary of an exception request: flow case id, title, a status byte, and begin and end
 * times as long values. All are boxed, so each may be null.
 */
package com.taltevo.officeauto.rest.approval;

public class ExceptionRequestDTO {

    private Long flowCaseId;
    private String requestTitle;
    private Byte status;
    private Long beginTime;
    private Long endTime;

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public String getRequestTitle() {
        return requestTitle;
    }

    public Byte getStatus() {
        return status;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }
}
