/*
 * Holds one page of work reports: the report list, the anchor for the next page and a form model
 * version string.
 */
package com.taltevo.officeauto.rest.workReport;

import java.util.List;

public class ListWorkReportsResponse {

    /**
     * nextPageAnchor is a boxed Long, so it may be null, and callers must check it before
     * unboxing.
     */
    private Long nextPageAnchor;
    private List<WorkReportDTO> reports;
    private String formModelversion;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<WorkReportDTO> getReports() {
        return reports;
    }

    public String getFormModelversion() {
        return formModelversion;
    }
}
