/*
 * Holds one page of work report values plus the next offset to request, which is an Integer like
 * the pageOffset in ListWorkReportsValCommand.
 */
package com.taltevo.officeauto.rest.workReport;

import java.util.List;

public class ListWorkReportsValResponse {

    private Integer nextPageOffset;
    private List<WorkReportValDTO> reportVals;

    public Integer getNextPageOffset() {
        return nextPageOffset;
    }

    public List<WorkReportValDTO> getReportVals() {
        return reportVals;
    }
}
