/*
 * Identifies one work report value by its report id and value id, with a byte originFieldFlag, all
 * set through setters.
 */
package com.taltevo.officeauto.rest.workReport;

public class WorkReportValIdCommand {

    private Long reportId;
    private Long reportValId;
    private Byte originFieldFlag;

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public void setReportValId(Long reportValId) {
        this.reportValId = reportValId;
    }

    public void setOriginFieldFlag(Byte originFieldFlag) {
        this.originFieldFlag = originFieldFlag;
    }
}
