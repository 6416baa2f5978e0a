/*
 * Carries a ListWorkReportsResponse as the typed payload of a REST reply built on
 * RestResponseBase.
 */
package com.taltevo.officeauto.rest.officeauto.workReport;

import com.taltevo.officeauto.rest.workReport.ListWorkReportsResponse;
import com.taltevo.rest.RestResponseBase;

public class WorkReportListActiveWorkReportsRestResponse extends RestResponseBase {

    /**
     * Null by default; nothing in this class assigns it.
     */
    private ListWorkReportsResponse response;

    public ListWorkReportsResponse getResponse() {
        return response;
    }
}
