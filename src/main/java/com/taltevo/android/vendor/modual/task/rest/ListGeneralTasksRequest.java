package com.taltevo.android.vendor.modual.task.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.generaltask.ListGeneralTasksCommand;
import com.taltevo.rest.generaltask.ListGeneralTasksRestResponse;

/**
 * A page of tasks.
 */
public class ListGeneralTasksRequest extends RestRequestBase {

    public ListGeneralTasksRequest(Context context, ListGeneralTasksCommand cmd) {
        super(context, cmd);
        setApi("/generalTask/listGeneralTasks");
        setResponseClazz(ListGeneralTasksRestResponse.class);
    }
}
