/*
 * Sends a bind-phone command to /user/bindPhoneByApp and, once the result is in, treats the reply
 * as a logon. It records the logon with the phone and region code taken from the sent command,
 * then starts the user info service and connects the client controller.
 */
package com.taltevo.android.user.account.rest;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.services.GetUserInfoService;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.BindPhoneCommand;
import com.taltevo.rest.user.user.LogonCommandResponse;
import com.taltevo.user.rest.user.BindPhoneByAppRestResponse;

public class BindPhoneRequest extends RestRequestBase {

    /**
     * Kept so that onBackgroundResult can pass the phone and region code that were sent, because
     * the reply is read only for its LogonCommandResponse.
     */
    private BindPhoneCommand bindPhoneCommand;

    public BindPhoneRequest(Context context, BindPhoneCommand bindPhoneCommand) {
        super(context, bindPhoneCommand);
        this.bindPhoneCommand = bindPhoneCommand;
        setApi("/user/bindPhoneByApp");
        setResponseClazz(BindPhoneByAppRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        // The base hook runs before getRestResponse is read, and the logon is recorded before the
        // user info service and the client connection are started.
        super.onBackgroundResult();
        BindPhoneByAppRestResponse restResponse = (BindPhoneByAppRestResponse) getRestResponse();
        LogonCommandResponse response = restResponse.getResponse();
        LogonHelper.logonSuccess(getContext(), bindPhoneCommand.getPhone(), bindPhoneCommand.getRegionCode(), response);
        GetUserInfoService.startService(getContext());
        TaltevoApp.getClientController().connect();
    }

}
