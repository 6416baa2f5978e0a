/*
 * Sends a CreateOrUpdateUserReportTemplateCommand through RestRequestBase to
 * /workReport/createOrUpdateUserReportTemplate. No response class is set here, so reply handling
 * rests on whatever the base class does without one.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.workReport.CreateOrUpdateUserReportTemplateCommand;

public class CreateOrUpdateUserReportTemplateRequest extends RestRequestBase {

    public CreateOrUpdateUserReportTemplateRequest(Context context, CreateOrUpdateUserReportTemplateCommand request) {
        super(context, request);

        setApi("/workReport/createOrUpdateUserReportTemplate");
    }
}
