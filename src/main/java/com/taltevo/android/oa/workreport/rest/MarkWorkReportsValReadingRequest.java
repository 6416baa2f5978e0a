/*
 * Sends a WorkReportOrgIdCommand, the same command type the unread count call uses, to
 * /workReport/markWorkReportsValReading through RestRequestBase. It registers no response class of
 * its own.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.workReport.WorkReportOrgIdCommand;

public class MarkWorkReportsValReadingRequest extends RestRequestBase {
    private static final String TAG = MarkWorkReportsValReadingRequest.class.getSimpleName();

    public MarkWorkReportsValReadingRequest(Context context, WorkReportOrgIdCommand request) {
        super(context, request);

        setApi("/workReport/markWorkReportsValReading");
    }
}
