/*
 * Wraps a ListGeneralTasksCommand in a request on /generalTask/listGeneralTasks and keeps two
 * values beside it for whoever handles the answer: the page anchor that was sent and a grouping
 * flag.
 */
package com.taltevo.android.vendor.modual.task.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.generaltask.ListGeneralTasksCommand;
import com.taltevo.rest.generaltask.ListGeneralTasksRestResponse;

/**
 * A page of tasks.
 */
public class ListGeneralTasksRequest extends RestRequestBase {
    /**
     * This field is read once in the constructor and is final, so it keeps the anchor as sent even
     * if the command's anchor is changed later.
     */
    private final Long mPageAnchor;
    /**
     * The flag defaults to false and is only stored on the request object; this class never puts
     * it into the command.
     */
    private boolean mNeedGroup;

    public ListGeneralTasksRequest(Context context, ListGeneralTasksCommand cmd) {
        super(context, cmd);
        mPageAnchor = cmd.getPageAnchor();
        setApi("/generalTask/listGeneralTasks");
        setResponseClazz(ListGeneralTasksRestResponse.class);
    }

    /** The page anchor the request was sent with (null: first page). */
    public Long getCurrentPageAnchor() {
        return mPageAnchor;
    }

    /** Whether the answer is to be grouped by deadline. */
    public boolean isNeedGroup() {
        return mNeedGroup;
    }

    public void setNeedGroup(boolean needGroup) {
        mNeedGroup = needGroup;
    }
}
