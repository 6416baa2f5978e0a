/*
 * RestResponseBase envelope carrying a GetUserReportTemplatePageInfoResponse as its response,
 * exposed through a single getter and never written from inside this class.
 */
package com.taltevo.officeauto.rest.officeauto.workReport;

import com.taltevo.officeauto.rest.workReport.GetUserReportTemplatePageInfoResponse;
import com.taltevo.rest.RestResponseBase;

public class WorkReportGetUserReportTemplatePageInfoRestResponse extends RestResponseBase {

    private GetUserReportTemplatePageInfoResponse response;

    public GetUserReportTemplatePageInfoResponse getResponse() {
        return response;
    }
}
