/*
 * Binds UpdateRemindTypeCommand to the updateRemindType endpoint, though the class name speaks of
 * the notice type.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.command.UpdateRemindTypeCommand;

/**
 * Posts the command to /remind/updateRemindType; no response class is set, so callers see only success or failure.
 */
public class UpdateRemindNoticeTypeRequest extends RestRequestBase {

    public UpdateRemindNoticeTypeRequest(Context context, UpdateRemindTypeCommand command) {
        super(context, command);
        setApi("/remind/updateRemindType");
    }
}
