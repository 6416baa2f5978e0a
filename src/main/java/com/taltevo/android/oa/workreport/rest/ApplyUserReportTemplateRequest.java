/*
 * Wraps an ApplyUserReportTemplateCommand in a RestRequestBase call: the constructor hands the
 * context and command to the base class, points it at /workReport/applyUserReportTemplate and
 * names WorkReportApplyUserReportTemplateRestResponse as the type replies are parsed into.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportApplyUserReportTemplateRestResponse;
import com.taltevo.officeauto.rest.workReport.ApplyUserReportTemplateCommand;

public class ApplyUserReportTemplateRequest extends RestRequestBase {

    public ApplyUserReportTemplateRequest(Context context, ApplyUserReportTemplateCommand request) {
        super(context, request);

        setApi("/workReport/applyUserReportTemplate");
        setResponseClazz(WorkReportApplyUserReportTemplateRestResponse.class);
    }
}
