package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.GetSelfRemindsByDateRestResponse;
import com.taltevo.rest.remind.command.GetSelfRemindsByDateCommand;

/**
 * Posts the command to /remind/getSelfRemindsByDate and parses the reply as GetSelfRemindsByDateRestResponse.
 */
public class GetSelfRemindsByDateRequest extends RestRequestBase {

    public GetSelfRemindsByDateRequest(Context context, GetSelfRemindsByDateCommand command) {
        super(context, command);
        setApi("/remind/getSelfRemindsByDate");
        setResponseClazz(GetSelfRemindsByDateRestResponse.class);
    }
}
