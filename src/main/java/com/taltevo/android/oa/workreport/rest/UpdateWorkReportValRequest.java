/*
 * Updates a work report value, reusing PostWorkReportValCommand as its payload. The constructor
 * passes it with the context to RestRequestBase, sets /workReport/updateWorkReportVal and
 * registers WorkReportUpdateWorkReportValRestResponse for parsing replies.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportUpdateWorkReportValRestResponse;
import com.taltevo.officeauto.rest.workReport.PostWorkReportValCommand;

public class UpdateWorkReportValRequest extends RestRequestBase {
    private static final String TAG = UpdateWorkReportValRequest.class.getSimpleName();

    public UpdateWorkReportValRequest(Context context, PostWorkReportValCommand request) {
        super(context, request);

        setApi("/workReport/updateWorkReportVal");
        setResponseClazz(WorkReportUpdateWorkReportValRestResponse.class);
    }
}
