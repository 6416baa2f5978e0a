/*
 * Carries the new-or-edited flag, given at construction, plus the report id, the value id and the
 * type, which are set separately and stay null until their setters are called.
 */
package com.taltevo.android.oa.workreport.event;

/**
 * Posted after a report was written: true for a new report, false for an edited one; carries
 * the report, its value id and its kind.
 */
public class WorkReportWriteReportEvent {
    private boolean write;
    private Long reportId;
    private Long reportValId;
    /**
     * A nullable Byte, so an unset type reads as null rather than 0.
     */
    private Byte reportType;

    public WorkReportWriteReportEvent(boolean write) {
        this.write = write;
    }

    public boolean isWrite() {
        return write;
    }

    public void setWrite(boolean write) {
        this.write = write;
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

    public Byte getReportType() {
        return reportType;
    }

    public void setReportType(Byte reportType) {
        this.reportType = reportType;
    }
}
