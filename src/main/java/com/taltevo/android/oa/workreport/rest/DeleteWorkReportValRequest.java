/*
 * Sends a WorkReportValIdCommand to /workReport/deleteWorkReportVal via RestRequestBase. The
 * detail and item requests take the same command type, but unlike them this one registers no
 * response class.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.workReport.WorkReportValIdCommand;

public class DeleteWorkReportValRequest extends RestRequestBase {
    private static final String TAG = DeleteWorkReportValRequest.class.getSimpleName();

    public DeleteWorkReportValRequest(Context context, WorkReportValIdCommand request) {
        super(context, request);

        setApi("/workReport/deleteWorkReportVal");
    }
}
