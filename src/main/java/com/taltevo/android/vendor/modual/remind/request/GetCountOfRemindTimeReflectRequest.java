/*
 * Binds GetCountOfRemindTimeReflectCommand to its endpoint and reply type, so a caller only builds
 * the command and sends this request.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.GetCountOfRemindTimeReflectRestResponse;
import com.taltevo.rest.remind.command.GetCountOfRemindTimeReflectCommand;

/**
 * Posts the command to /remind/getCountOfRemindTimeReflect and parses the reply as GetCountOfRemindTimeReflectRestResponse.
 */
public class GetCountOfRemindTimeReflectRequest extends RestRequestBase {

    public GetCountOfRemindTimeReflectRequest(Context context, GetCountOfRemindTimeReflectCommand command) {
        super(context, command);
        setApi("/remind/getCountOfRemindTimeReflect");
        // Callers cast the parsed reply to this class, as GetSelfRemindsByDateRequest does with
        // its own, so the two must match.
        setResponseClazz(GetCountOfRemindTimeReflectRestResponse.class);
    }
}
