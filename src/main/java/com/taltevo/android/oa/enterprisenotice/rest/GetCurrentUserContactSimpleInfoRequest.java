/*
 * Binds a GetCurrentUserContactInfoCommand to a fixed API path and the response class its reply is
 * read into.
 */
package com.taltevo.android.oa.enterprisenotice.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.notice.GetCurrentUserContactInfoCommand;
import com.taltevo.officeauto.rest.officeauto.notice.EnterpriseNoticeGetCurrentUserContactSimpleInfoRestResponse;

/**
 * Name and token of the current user, for the watermark.
 */
public class GetCurrentUserContactSimpleInfoRequest extends RestRequestBase {

    public GetCurrentUserContactSimpleInfoRequest(Context context, GetCurrentUserContactInfoCommand cmd) {
        super(context, cmd);
        // A literal path rather than an ApiConstants entry, so a path change must be made on this
        // line.
        setApi("/enterpriseNotice/getCurrentUserContactSimpleInfo");
        setResponseClazz(EnterpriseNoticeGetCurrentUserContactSimpleInfoRestResponse.class);
    }
}
