/*
 * Carries a ListUserReportTemplatesResponse as the typed payload of a REST reply built on
 * RestResponseBase.
 */
package com.taltevo.officeauto.rest.officeauto.workReport;

import com.taltevo.officeauto.rest.workReport.ListUserReportTemplatesResponse;
import com.taltevo.rest.RestResponseBase;

public class WorkReportListUserReportTemplatesRestResponse extends RestResponseBase {

    /**
     * Null by default; nothing in this class assigns it.
     */
    private ListUserReportTemplatesResponse response;

    public ListUserReportTemplatesResponse getResponse() {
        return response;
    }
}
