/*
 * Binds a GetRemindCommand to the detail endpoint and reply type; the command class comes from the
 * rest.remind package, not its command subpackage.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.GetRemindCommand;
import com.taltevo.rest.remind.GetRemindDetailRestResponse;

/**
 * Posts the command to /remind/getRemindDetail and parses the reply as GetRemindDetailRestResponse.
 */
public class GetRemindDetailRequest extends RestRequestBase {

    public GetRemindDetailRequest(Context context, GetRemindCommand command) {
        super(context, command);
        setApi("/remind/getRemindDetail");
        // Callers cast the parsed reply to this class, so it must match what they read.
        setResponseClazz(GetRemindDetailRestResponse.class);
    }
}
