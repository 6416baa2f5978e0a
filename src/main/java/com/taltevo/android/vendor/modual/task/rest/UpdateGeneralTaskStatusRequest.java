/*
 * Wraps an UpdateGeneralTaskStatusCommand in a request on the /generalTask/updateGeneralTaskStatus
 * path, with UpdateGeneralTaskStatusRestResponse as its response class.
 */
package com.taltevo.android.vendor.modual.task.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.generaltask.UpdateGeneralTaskStatusCommand;
import com.taltevo.rest.generaltask.UpdateGeneralTaskStatusRestResponse;

/**
 * Changes the status of a task.
 */
public class UpdateGeneralTaskStatusRequest extends RestRequestBase {

    public UpdateGeneralTaskStatusRequest(Context context, UpdateGeneralTaskStatusCommand cmd) {
        // Only the status path and its response class are set here, after the base constructor has
        // taken the command.
        super(context, cmd);
        setApi("/generalTask/updateGeneralTaskStatus");
        setResponseClazz(UpdateGeneralTaskStatusRestResponse.class);
    }
}
