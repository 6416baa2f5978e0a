/*
 * Lists user report templates by handing a ListUserReportTemplatesCommand to RestRequestBase. It
 * targets /workReport/listUserReportTemplates and registers
 * WorkReportListUserReportTemplatesRestResponse as the type replies are parsed into.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportListUserReportTemplatesRestResponse;
import com.taltevo.officeauto.rest.workReport.ListUserReportTemplatesCommand;

public class ListUserReportTemplatesRequest extends RestRequestBase {

    public ListUserReportTemplatesRequest(Context context, ListUserReportTemplatesCommand request) {
        super(context, request);

        setApi("/workReport/listUserReportTemplates");
        setResponseClazz(WorkReportListUserReportTemplatesRestResponse.class);
    }
}
