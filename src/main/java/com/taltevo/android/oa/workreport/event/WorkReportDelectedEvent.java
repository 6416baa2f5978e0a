/*
 * Carries the ids of a deleted report value and of its report; both are nullable Long values set
 * at construction and changeable through the setters.
 */
package com.taltevo.android.oa.workreport.event;

/**
 * Posted after a work report value was deleted.
 */
public class WorkReportDelectedEvent {
    private Long reportId;
    private Long reportValId;

    public WorkReportDelectedEvent(Long reportId, Long reportValId) {
        this.reportId = reportId;
        this.reportValId = reportValId;
    }

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public Long getReportValId() {
        return reportValId;
    }

    public void setReportValId(Long reportValId) {
        this.reportValId = reportValId;
    }
}
