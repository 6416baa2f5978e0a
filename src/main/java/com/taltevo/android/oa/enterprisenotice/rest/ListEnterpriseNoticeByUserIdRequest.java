/*
 * Binds a ListEnterpriseNoticeCommand to a fixed API path and the class its reply is read into.
 */
package com.taltevo.android.oa.enterprisenotice.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.notice.ListEnterpriseNoticeCommand;
import com.taltevo.officeauto.rest.officeauto.notice.EnterpriseNoticeListEnterpriseNoticeByUserIdRestResponse;

/**
 * The notices sent to the user.
 */
public class ListEnterpriseNoticeByUserIdRequest extends RestRequestBase {

    public ListEnterpriseNoticeByUserIdRequest(Context context, ListEnterpriseNoticeCommand cmd) {
        super(context, cmd);
        // Literal path; it is not drawn from ApiConstants.
        setApi("/enterpriseNotice/listEnterpriseNoticeByUserId");
        setResponseClazz(EnterpriseNoticeListEnterpriseNoticeByUserIdRestResponse.class);
    }
}
