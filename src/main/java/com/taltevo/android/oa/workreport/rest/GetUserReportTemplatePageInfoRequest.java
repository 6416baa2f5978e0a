/*
 * Requests page info for a user report template. The GetUserReportTemplatePageInfoCommand and
 * context go to RestRequestBase, the endpoint is /workReport/getUserReportTemplatePageInfo, and
 * replies are read as WorkReportGetUserReportTemplatePageInfoRestResponse.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportGetUserReportTemplatePageInfoRestResponse;
import com.taltevo.officeauto.rest.workReport.GetUserReportTemplatePageInfoCommand;

public class GetUserReportTemplatePageInfoRequest extends RestRequestBase {

    public GetUserReportTemplatePageInfoRequest(Context context, GetUserReportTemplatePageInfoCommand request) {
        super(context, request);

        setApi("/workReport/getUserReportTemplatePageInfo");
        setResponseClazz(WorkReportGetUserReportTemplatePageInfoRestResponse.class);
    }

}
