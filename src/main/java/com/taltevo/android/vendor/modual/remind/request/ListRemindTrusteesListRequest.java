/*
 * Binds ListRemindTrusteesListCommand to its remind endpoint, so a caller fills the command,
 * creates this request and sends it.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.command.ListRemindTrusteesListCommand;

/**
 * Posts the command to /remind/listRemindTrusteesList; no response class is set, so callers see only success or failure.
 */
public class ListRemindTrusteesListRequest extends RestRequestBase {

    public ListRemindTrusteesListRequest(Context context, ListRemindTrusteesListCommand command) {
        super(context, command);
        setApi("/remind/listRemindTrusteesList");
    }
}
