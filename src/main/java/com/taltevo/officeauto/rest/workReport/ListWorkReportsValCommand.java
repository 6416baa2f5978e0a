/*
 * Holds a request to list submitted work report values. It filters by owner, applier ids, start
 * and end time, report id and read status, and pages by offset and size.
 */
package com.taltevo.officeauto.rest.workReport;

import java.util.List;

public class ListWorkReportsValCommand {

    /**
     * Paging here uses an offset and a page size rather than an anchor, and pageOffset is the only
     * field with a getter.
     */
    private Integer pageOffset;
    private String ownerType;
    private Long ownerId;
    /**
     * applierIds keeps a reference to the list that was passed in, so any later change to that
     * list shows through this command.
     */
    private List<Long> applierIds;
    /**
     * startTime and endTime are Longs with no check on unit or order, so this class does not
     * reject a start that comes after the end.
     */
    private Long startTime;
    private Long endTime;
    private Integer pageSize;
    private Long reportId;
    private Byte readStatus;

    public Integer getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(Integer pageOffset) {
        this.pageOffset = pageOffset;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setApplierIds(List<Long> applierIds) {
        this.applierIds = applierIds;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public void setReadStatus(Byte readStatus) {
        this.readStatus = readStatus;
    }
}
