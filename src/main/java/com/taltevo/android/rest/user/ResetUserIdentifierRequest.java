/*
 * Binds the ResetUserIdentifierCommand to /user/resetUserIdentifier without a response class. The
 * new phone's code must already be known to fill the command.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.ResetUserIdentifierCommand;

/**
 * Sets the current user's phone to the new one whose code is given.
 */
public class ResetUserIdentifierRequest extends RestRequestBase {

    public ResetUserIdentifierRequest(Context context, ResetUserIdentifierCommand cmd) {
        super(context, cmd);
        setApi("/user/resetUserIdentifier");
    }
}
