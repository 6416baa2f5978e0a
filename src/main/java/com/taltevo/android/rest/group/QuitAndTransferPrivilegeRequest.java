/*
 * Posts the caller's QuitAndTransferPrivilegeCommand to the group quit-and-transfer endpoint and
 * expects only the base response type.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.QuitAndTransferPrivilegeCommand;

/**
 * Quit and transfer privilege (group/club).
 */
public class QuitAndTransferPrivilegeRequest extends RestRequestBase {
    public QuitAndTransferPrivilegeRequest(Context context, QuitAndTransferPrivilegeCommand command) {
        super(context, command);
        setApi("/group/quitAndTransferPrivilege");
        // No reply payload beyond the base response type is parsed.
        setResponseClazz(RestResponseBase.class);
    }
}
