/*
 * Binds a StatPostLogCommand to /stat/event/postLog and reads the reply as StringRestResponse,
 * unlike PostDeviceRequest, whose caller supplies no command and whose reply is
 * EventPostDeviceRestResponse.
 */
package com.taltevo.android.rest.stat;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.statistics.event.StatPostLogCommand;

/**
 * Uploads a batch of statistics log lines.
 */
public class PostLogRequest extends RestRequestBase {

    public PostLogRequest(Context context, StatPostLogCommand cmd) {
        super(context, cmd);
        setApi("/stat/event/postLog");
        setResponseClazz(StringRestResponse.class);
    }
}
