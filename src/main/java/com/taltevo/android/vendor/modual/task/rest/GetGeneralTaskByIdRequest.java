/*
 * Wraps a GetGeneralTaskByIdCommand in a request on the /generalTask/getGeneralTaskById path, with
 * GetGeneralTaskByIdRestResponse as its response class.
 */
package com.taltevo.android.vendor.modual.task.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.generaltask.GetGeneralTaskByIdCommand;
import com.taltevo.rest.generaltask.GetGeneralTaskByIdRestResponse;

/**
 * One task.
 */
public class GetGeneralTaskByIdRequest extends RestRequestBase {

    public GetGeneralTaskByIdRequest(Context context, GetGeneralTaskByIdCommand cmd) {
        // The command goes to the base constructor as given, and the path and response class are
        // set after it.
        super(context, cmd);
        setApi("/generalTask/getGeneralTaskById");
        setResponseClazz(GetGeneralTaskByIdRestResponse.class);
    }
}
