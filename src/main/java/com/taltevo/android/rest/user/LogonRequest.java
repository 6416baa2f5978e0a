/*
 * Logs on with a user identifier command. If the reply carries access points that pass the message
 * preference check, it records the logon, starts the user info service and connects the client
 * controller.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.sdk.message.core.MessagePreference;
import com.taltevo.android.services.GetUserInfoService;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.authcenter.rest.authcenter.LogonRestResponse;
import com.taltevo.rest.user.LogonCommand;
import com.taltevo.rest.user.user.LogonCommandResponse;

public class LogonRequest extends RestRequestBase {

    /**
     * Kept so the identifier and region code are available when the reply arrives.
     */
    private LogonCommand cmd;

    public LogonRequest(Context context, LogonCommand cmd) {
        super(context, cmd);

        setApi("/user/logon");
        setResponseClazz(LogonRestResponse.class);
        // Goes offline as soon as the request is built, before it is sent.
        LogonHelper.offLine(context);
        this.cmd = cmd;
    }

    @Override
    protected void onBackgroundResult() {

        LogonCommandResponse response = ((LogonRestResponse) getRestResponse()).getResponse();
        // A null reply, or access points that fail the check, leaves the logon unrecorded and the
        // client unconnected.
        if (response != null && MessagePreference.checkAccessPoints(response.getAccessPoints())) {
            LogonHelper.logonSuccess(getContext(), cmd.getUserIdentifier(), cmd.getRegionCode(), response);
            GetUserInfoService.startService(getContext());
            TaltevoApp.getClientController().connect();
        }
    }
}
