/*
 * Lists received work report values by sending a ListWorkReportsValCommand through RestRequestBase
 * to /workReport/listReceivedWorkReportsVal. Replies are parsed as
 * WorkReportListReceivedWorkReportsValRestResponse, and the submitted-list request takes the same
 * command type.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportListReceivedWorkReportsValRestResponse;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsValCommand;

public class ListReceivedWorkReportsValRequest extends RestRequestBase {
    public ListReceivedWorkReportsValRequest(Context context, ListWorkReportsValCommand request) {
        super(context, request);

        setApi("/workReport/listReceivedWorkReportsVal");
        setResponseClazz(WorkReportListReceivedWorkReportsValRestResponse.class);
    }
}
