/*
 * Describes a work report in a list by its name, its id, a byte type code and an icon URL, all
 * read through getters.
 */
package com.taltevo.officeauto.rest.workReport;

public class WorkReportDTO {

    private String reportName;
    private Long reportId;
    private Byte reportType;
    private String iconUrl;

    public String getReportName() {
        return reportName;
    }

    public Long getReportId() {
        return reportId;
    }

    public Byte getReportType() {
        return reportType;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
