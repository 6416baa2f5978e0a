/*
 * Sends a DeleteUserReportTemplateCommand through RestRequestBase to
 * /workReport/deleteUserReportTemplate. It sets no response class, so any reply is handled by the
 * base class defaults.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.workReport.DeleteUserReportTemplateCommand;

public class DeleteUserReportTemplateRequest extends RestRequestBase {

    public DeleteUserReportTemplateRequest(Context context, DeleteUserReportTemplateCommand request) {
        super(context, request);

        setApi("/workReport/deleteUserReportTemplate");
    }
}
