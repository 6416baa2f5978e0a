/*
 * Wraps a CreateGeneralTaskCommand in a request on the /generalTask/createGeneralTask path, with
 * CreateGeneralTaskRestResponse as its response class.
 */
package com.taltevo.android.vendor.modual.task.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.generaltask.CreateGeneralTaskCommand;
import com.taltevo.rest.generaltask.CreateGeneralTaskRestResponse;

/**
 * Creates a task.
 */
public class CreateGeneralTaskRequest extends RestRequestBase {

    public CreateGeneralTaskRequest(Context context, CreateGeneralTaskCommand cmd) {
        // The command goes to the base constructor unchanged, and this class adds no fields of its
        // own.
        super(context, cmd);
        setApi("/generalTask/createGeneralTask");
        setResponseClazz(CreateGeneralTaskRestResponse.class);
    }
}
