/*
 * Binds the ModifyPasswordCommand to /user/resetPasswordByOldPassword. No response class is set,
 * and nothing stored locally changes in this class.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.ModifyPasswordCommand;

/**
 * Changes the current user's password, given the old one.
 */
public class ResetPasswordByOldPasswordRequest extends RestRequestBase {

    public ResetPasswordByOldPasswordRequest(Context context, ModifyPasswordCommand cmd) {
        super(context, cmd);
        setApi("/user/resetPasswordByOldPassword");
    }
}
