/*
 * Same shape as WorkReportListReceivedWorkReportsValRestResponse: a RestResponseBase reply whose
 * getResponse returns a ListWorkReportsValResponse.
 */
package com.taltevo.officeauto.rest.officeauto.workReport;

import com.taltevo.officeauto.rest.workReport.ListWorkReportsValResponse;
import com.taltevo.rest.RestResponseBase;

public class WorkReportListSubmittedWorkReportsValRestResponse extends RestResponseBase {

    private ListWorkReportsValResponse response;

    public ListWorkReportsValResponse getResponse() {
        return response;
    }
}
