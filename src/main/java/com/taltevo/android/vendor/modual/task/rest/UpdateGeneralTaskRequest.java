/*
 * Wraps an UpdateGeneralTaskCommand in a request on the /generalTask/updateGeneralTask path, with
 * UpdateGeneralTaskRestResponse as its response class.
 */
package com.taltevo.android.vendor.modual.task.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.generaltask.UpdateGeneralTaskCommand;
import com.taltevo.rest.generaltask.UpdateGeneralTaskRestResponse;

/**
 * Changes a task.
 */
public class UpdateGeneralTaskRequest extends RestRequestBase {

    public UpdateGeneralTaskRequest(Context context, UpdateGeneralTaskCommand cmd) {
        // The command goes to the base constructor as given, and the path and response class are
        // set after it.
        super(context, cmd);
        setApi("/generalTask/updateGeneralTask");
        setResponseClazz(UpdateGeneralTaskRestResponse.class);
    }
}
