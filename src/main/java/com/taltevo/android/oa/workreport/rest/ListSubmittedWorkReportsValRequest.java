/*
 * Lists submitted work report values. It sends the same ListWorkReportsValCommand type as the
 * received list, but to /workReport/listSubmittedWorkReportsVal, with replies parsed as
 * WorkReportListSubmittedWorkReportsValRestResponse through RestRequestBase.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportListSubmittedWorkReportsValRestResponse;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsValCommand;

public class ListSubmittedWorkReportsValRequest extends RestRequestBase {
    public ListSubmittedWorkReportsValRequest(Context context, ListWorkReportsValCommand request) {
        super(context, request);

        setApi("/workReport/listSubmittedWorkReportsVal");
        setResponseClazz(WorkReportListSubmittedWorkReportsValRestResponse.class);
    }
}
