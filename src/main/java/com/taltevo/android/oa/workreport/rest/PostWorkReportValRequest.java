/*
 * Posts a work report value by passing a PostWorkReportValCommand to RestRequestBase, setting
 * /workReport/postWorkReportVal and reading replies as WorkReportPostWorkReportValRestResponse.
 * The draft and update requests take the same command type but use other endpoints.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportPostWorkReportValRestResponse;
import com.taltevo.officeauto.rest.workReport.PostWorkReportValCommand;

public class PostWorkReportValRequest extends RestRequestBase {
    private static final String TAG = PostWorkReportValRequest.class.getSimpleName();

    public PostWorkReportValRequest(Context context, PostWorkReportValCommand request) {
        super(context, request);

        setApi("/workReport/postWorkReportVal");
        setResponseClazz(WorkReportPostWorkReportValRestResponse.class);
    }
}
