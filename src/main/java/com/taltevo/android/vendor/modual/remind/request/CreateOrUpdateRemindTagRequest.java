/*
 * Sends a CreateRemindTagCommand to /remind/createOrUpdateUserRemindTag through RestRequestBase,
 * with the path set right after the base constructor stores the command.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.command.CreateRemindTagCommand;

/**
 * Posts the command to /remind/createOrUpdateUserRemindTag; no response class is set, so callers see only success or failure.
 */
public class CreateOrUpdateRemindTagRequest extends RestRequestBase {

    public CreateOrUpdateRemindTagRequest(Context context, CreateRemindTagCommand command) {
        super(context, command);
        setApi("/remind/createOrUpdateUserRemindTag");
    }
}
