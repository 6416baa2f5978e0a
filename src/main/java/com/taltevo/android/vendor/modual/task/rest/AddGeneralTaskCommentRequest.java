/*
 * Wraps an AddGeneralTaskCommentCommand in a request on the /generalTask/addGeneralTaskComment
 * path, with AddGeneralTaskCommentRestResponse as its response class.
 */
package com.taltevo.android.vendor.modual.task.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.generaltask.AddGeneralTaskCommentCommand;
import com.taltevo.rest.generaltask.AddGeneralTaskCommentRestResponse;

/**
 * Adds a comment to a task; the answer is the operation record of the comment.
 */
public class AddGeneralTaskCommentRequest extends RestRequestBase {

    public AddGeneralTaskCommentRequest(Context context, AddGeneralTaskCommentCommand cmd) {
        // The base constructor takes the command first; only then are the path and the response
        // class set on the object it built.
        super(context, cmd);
        setApi("/generalTask/addGeneralTaskComment");
        setResponseClazz(AddGeneralTaskCommentRestResponse.class);
    }
}
