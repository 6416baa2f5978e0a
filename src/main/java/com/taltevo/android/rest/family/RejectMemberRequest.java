/*
 * Posts the caller's RejectMemberCommand to the family reject endpoint and expects only the base
 * response type back.
 */
package com.taltevo.android.rest.family;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.RejectMemberCommand;

/**
 * Refuses a user's application to join a family.
 */
public class RejectMemberRequest extends RestRequestBase {
    /**
     * The command goes to the base unchanged; this class adds only the endpoint path and the
     * response type.
     */
    public RejectMemberRequest(Context context, RejectMemberCommand command) {
        super(context, command);
        setApi("/family/rejectMember");
        setResponseClazz(RestResponseBase.class);
    }
}
