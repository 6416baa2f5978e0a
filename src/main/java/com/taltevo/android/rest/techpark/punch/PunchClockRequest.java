/*
 * Sends a punch clock command to the tech park endpoint and parses the reply as a punch clock
 * response; the result gets no extra handling here.
 */
package com.taltevo.android.rest.techpark.punch;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.techpark.punch.PunchClockCommand;

public class PunchClockRequest extends RestRequestBase {

    public PunchClockRequest(Context context, PunchClockCommand cmd) {
        super(context, cmd);

        setApi("/techpark/punch/punchClock");
        setResponseClazz(PunchClockRestResponse.class);
    }
}
