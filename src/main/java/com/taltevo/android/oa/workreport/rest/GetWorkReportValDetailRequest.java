/*
 * Fetches the detail of one work report value identified by a WorkReportValIdCommand. The
 * constructor passes the context and command to RestRequestBase, sets
 * /workReport/getWorkReportValDetail and registers WorkReportGetWorkReportValDetailRestResponse as
 * the parsed reply type.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportGetWorkReportValDetailRestResponse;
import com.taltevo.officeauto.rest.workReport.WorkReportValIdCommand;

public class GetWorkReportValDetailRequest extends RestRequestBase {
    private static final String TAG = GetWorkReportValDetailRequest.class.getSimpleName();

    public GetWorkReportValDetailRequest(Context context, WorkReportValIdCommand request) {
        super(context, request);

        setApi("/workReport/getWorkReportValDetail");
        setResponseClazz(WorkReportGetWorkReportValDetailRestResponse.class);
    }
}
