/*
 * Posts the caller's DeleteGroupByIdCommand to the group delete endpoint and expects only the base
 * response type.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.DeleteGroupByIdCommand;

/**
 * Delete by id (group/club).
 */
public class DeleteByIdRequest extends RestRequestBase {
    public DeleteByIdRequest(Context context, DeleteGroupByIdCommand command) {
        super(context, command);
        setApi("/group/deleteById");
        // No reply payload beyond the base response type is parsed.
        setResponseClazz(RestResponseBase.class);
    }
}
