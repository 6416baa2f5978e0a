/*
 * Fetches the items of one work report value. The WorkReportValIdCommand goes to RestRequestBase,
 * the path is /workReport/getWorkReportValItem, and the reply is parsed into
 * WorkReportGetWorkReportValItemRestResponse rather than the detail response.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportGetWorkReportValItemRestResponse;
import com.taltevo.officeauto.rest.workReport.WorkReportValIdCommand;

public class GetWorkReportValItemRequest extends RestRequestBase {
    private static final String TAG = GetWorkReportValItemRequest.class.getSimpleName();

    public GetWorkReportValItemRequest(Context context, WorkReportValIdCommand request) {
        super(context, request);

        setApi("/workReport/getWorkReportValItem");
        setResponseClazz(WorkReportGetWorkReportValItemRestResponse.class);
    }
}
