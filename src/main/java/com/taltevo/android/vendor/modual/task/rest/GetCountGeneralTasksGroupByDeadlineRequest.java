/*
 * Wraps a CountGeneralTasksCommand in a request on the
 * /generalTask/countGeneralTasksGroupByDeadline path, with
 * CountGeneralTasksGroupByDeadlineRestResponse as its response class.
 */
package com.taltevo.android.vendor.modual.task.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.generaltask.CountGeneralTasksCommand;
import com.taltevo.rest.generaltask.CountGeneralTasksGroupByDeadlineRestResponse;

/**
 * Task counts grouped by deadline.
 */
public class GetCountGeneralTasksGroupByDeadlineRequest extends RestRequestBase {

    public GetCountGeneralTasksGroupByDeadlineRequest(Context context, CountGeneralTasksCommand cmd) {
        // Grouping by deadline comes from the path alone, because this class sets no grouping
        // field on the command.
        super(context, cmd);
        setApi("/generalTask/countGeneralTasksGroupByDeadline");
        setResponseClazz(CountGeneralTasksGroupByDeadlineRestResponse.class);
    }
}
