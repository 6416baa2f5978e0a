package com.taltevo.rest.generaltask;

import com.taltevo.rest.RestResponseBase;

/** The answer of a task comment: the operation record the server made of it. */
public class AddGeneralTaskCommentRestResponse extends RestResponseBase {
    /**
     * Typed as Object, so callers must cast or inspect it; its concrete shape is not fixed here.
     */
    private Object response;

    public Object getResponse() {
        return response;
    }
}
