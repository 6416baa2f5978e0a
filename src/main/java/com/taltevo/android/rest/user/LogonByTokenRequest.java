/*
 * Logs on with a token. After the base class handles the reply, it stores logon state 3 and then
 * asks the app's client controller to connect.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.LogonByTokenCommand;
import com.taltevo.rest.user.LogonByTokenRestResponse;

public class LogonByTokenRequest extends RestRequestBase {

    public LogonByTokenRequest(Context context, LogonByTokenCommand cmd) {
        super(context, cmd);

        setApi("/user/logonByToken");
        setResponseClazz(LogonByTokenRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // The state is saved before connecting, so it is already set when the connection starts.
        UserInfoCache.saveLogonState(3);
        TaltevoApp.getClientController().connect();
    }
}
