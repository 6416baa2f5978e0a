/*
 * Verifies and logs on in one call, then records the logon, starts the user info service and
 * connects the client controller. The identifier passed to the logon helper comes from the cache
 * method, not from the command, while the region code comes from the command.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.services.GetUserInfoService;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.VerifyAndLogonCommand;
import com.taltevo.rest.user.user.LogonCommandResponse;
import com.taltevo.user.rest.user.VerifyAndLogonRestResponse;

public class VerifyAndLogonRequest extends RestRequestBase {

    private VerifyAndLogonCommand cmd;
    private String identifier;
    private String password;

    public VerifyAndLogonRequest(Context context, VerifyAndLogonCommand cmd) {
        super(context, cmd);

        setApi("/user/verifyAndLogon");
        setResponseClazz(VerifyAndLogonRestResponse.class);
        this.cmd = cmd;
    }

    /**
     * Must be called before the reply arrives; otherwise the logon is recorded with a null
     * identifier.
     */
    public void cache(String identifier, String password){
        this.identifier = identifier;
        this.password = password;
    }

    @Override
    protected void onBackgroundResult() {
        // Unlike the plain logon request, no null or access point check is made before recording
        // the logon.
        LogonCommandResponse response = ((VerifyAndLogonRestResponse) getRestResponse()).getResponse();
        LogonHelper.logonSuccess(getContext(), identifier, cmd.getRegionCode(), response);
        GetUserInfoService.startService(getContext());
        TaltevoApp.getClientController().connect();
    }
}
