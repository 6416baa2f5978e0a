/*
 * Lists active work reports. A ListWorkReportsCommand and context are handed to RestRequestBase,
 * the API is set to /workReport/listActiveWorkReports, and
 * WorkReportListActiveWorkReportsRestResponse is named as the type replies are parsed into.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportListActiveWorkReportsRestResponse;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsCommand;

public class ListActiveWorkReportsRequest extends RestRequestBase {
    private static final String TAG = ListActiveWorkReportsRequest.class.getSimpleName();

    public ListActiveWorkReportsRequest(Context context, ListWorkReportsCommand request) {
        super(context, request);

        setApi("/workReport/listActiveWorkReports");
        setResponseClazz(WorkReportListActiveWorkReportsRestResponse.class);
    }
}
