/*
 * Binds a GetEnterpriseNoticeCommand to a fixed API path and the response class its reply is read
 * into.
 */
package com.taltevo.android.oa.enterprisenotice.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.notice.GetEnterpriseNoticeCommand;
import com.taltevo.officeauto.rest.officeauto.notice.EnterpriseNoticeGetEnterpriseNoticeDetailRestResponse;

/**
 * One enterprise notice.
 */
public class GetEnterpriseNoticeDetailRequest extends RestRequestBase {

    public GetEnterpriseNoticeDetailRequest(Context context, GetEnterpriseNoticeCommand cmd) {
        super(context, cmd);
        // The path is a literal, so it changes only here.
        setApi("/enterpriseNotice/getEnterpriseNoticeDetail");
        setResponseClazz(EnterpriseNoticeGetEnterpriseNoticeDetailRestResponse.class);
    }
}
