/*
 * Binds the identity command to /user/createIdentifier. Unlike most requests here, it names no
 * response class, so no typed answer is read.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.CreateIdentifierCommand;

/**
 * Adds an identity document (the real-name certificate) to the current user.
 */
public class GetCreateIdentifierRequest extends RestRequestBase {

    public GetCreateIdentifierRequest(Context context, CreateIdentifierCommand cmd) {
        super(context, cmd);
        setApi("/user/createIdentifier");
    }
}
