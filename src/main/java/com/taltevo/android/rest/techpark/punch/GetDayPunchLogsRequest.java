/*
 * Binds a GetDayPunchLogsCommand to /techpark/punch/getDayPunchLogs with
 * TechparkPunchGetDayPunchLogsRestResponse as the reply type; the day and the enterprise come from
 * the command alone. PunchClockRestResponse in the same package is a separate response holder.
 */
package com.taltevo.android.rest.techpark.punch;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchGetDayPunchLogsRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.GetDayPunchLogsCommand;

/**
 * Fetches one day's punch logs of the user in an enterprise; the reply is a PunchLogsDay.
 */
public class GetDayPunchLogsRequest extends RestRequestBase {

    public GetDayPunchLogsRequest(Context context, GetDayPunchLogsCommand cmd) {
        super(context, cmd);

        setApi("/techpark/punch/getDayPunchLogs");
        setResponseClazz(TechparkPunchGetDayPunchLogsRestResponse.class);
    }
}
