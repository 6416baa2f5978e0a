/*
 * Binds a CreateResetIdentifierAppealCommand to /user/createResetIdentifierAppeal and sets no
 * response class, so the reply is handled as RestRequestBase does by default.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.CreateResetIdentifierAppealCommand;

/**
 * Files an appeal to change the current user's phone when the old phone cannot get a code.
 */
public class CreateResetIdentifierAppealRequest extends RestRequestBase {

    public CreateResetIdentifierAppealRequest(Context context, CreateResetIdentifierAppealCommand cmd) {
        super(context, cmd);
        setApi("/user/createResetIdentifierAppeal");
    }
}
