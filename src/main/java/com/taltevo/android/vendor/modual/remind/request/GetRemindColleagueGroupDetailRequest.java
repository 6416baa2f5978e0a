/*
 * Binds GetRemindColleagueGroupDetailCommand to its endpoint and reply type, so a caller only
 * builds the command and sends this request.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.GetRemindColleagueGroupDetailRestResponse;
import com.taltevo.rest.remind.command.GetRemindColleagueGroupDetailCommand;

/**
 * Posts the command to /remind/getRemindColleagueGroupDetail and parses the reply as GetRemindColleagueGroupDetailRestResponse.
 */
public class GetRemindColleagueGroupDetailRequest extends RestRequestBase {

    public GetRemindColleagueGroupDetailRequest(Context context, GetRemindColleagueGroupDetailCommand command) {
        super(context, command);
        setApi("/remind/getRemindColleagueGroupDetail");
        // Callers cast the parsed reply to this class, as GetSelfRemindsByDateRequest does with
        // its own, so the two must match.
        setResponseClazz(GetRemindColleagueGroupDetailRestResponse.class);
    }
}
