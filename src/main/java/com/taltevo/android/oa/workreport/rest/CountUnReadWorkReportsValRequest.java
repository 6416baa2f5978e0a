/*
 * Sets up the call for the unread work report count. It hands a WorkReportOrgIdCommand to
 * RestRequestBase, targets /workReport/countUnReadWorkReportsVal and parses replies into
 * CountUnReadWorkReportsValRestResponse.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.workReport.WorkReportOrgIdCommand;

public class CountUnReadWorkReportsValRequest extends RestRequestBase {

    public CountUnReadWorkReportsValRequest(Context context, WorkReportOrgIdCommand request) {
        super(context, request);

        setApi("/workReport/countUnReadWorkReportsVal");
        // This response class is not imported, so it resolves from this same package.
        setResponseClazz(CountUnReadWorkReportsValRestResponse.class);
    }
}
