/*
 * Posts a work report value as a draft. A PostWorkReportValCommand goes via RestRequestBase to
 * /workReport/postWorkReportDraftVal, and no response class is set here.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.workReport.PostWorkReportValCommand;

public class PostWorkReportDraftValRequest extends RestRequestBase {
    private static final String TAG = PostWorkReportDraftValRequest.class.getSimpleName();

    public PostWorkReportDraftValRequest(Context context, PostWorkReportValCommand request) {
        super(context, request);

        setApi("/workReport/postWorkReportDraftVal");
    }
}
