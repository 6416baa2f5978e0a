/*
 * Binds an EnterpriseNoticeMarkAsReadCommand to its API path.
 */
package com.taltevo.android.oa.enterprisenotice.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.notice.EnterpriseNoticeMarkAsReadCommand;

/**
 * Marks notices as read.
 */
public class MarkAsReadRequest extends RestRequestBase {

    public MarkAsReadRequest(Context context, EnterpriseNoticeMarkAsReadCommand cmd) {
        super(context, cmd);
        // Sets only the path; unlike the other notice requests, no response class is named here.
        setApi("/enterpriseNotice/markAsRead");
    }
}
