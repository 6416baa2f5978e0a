/*
 * Sends a Wx auth callback command to /wxauth/authCallbackByApp as a GET and reads the reply as a
 * check of whether the authorised account is bound to a phone. It logs the user in only when three
 * things hold: the reply is present, its access points pass MessagePreference.checkAccessPoints,
 * and its bind type is BIND. The logon follows the same steps as a phone bind: record the logon,
 * start the user info service, connect the client controller. Any other reply causes no action
 * here.
 */
package com.taltevo.android.user.account.rest;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.sdk.message.core.MessagePreference;
import com.taltevo.android.services.GetUserInfoService;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.user.CheckWxAuthIsBindPhoneResponse;
import com.taltevo.rest.user.user.CheckWxAuthIsBindPhoneRestResponse;
import com.taltevo.rest.user.user.LogonCommandResponse;
import com.taltevo.rest.user.user.WxAuthBindPhoneType;
import com.taltevo.rest.user.user.WxAuthCallBackCommand;

public class WxAuthCallbackByAppRequest extends RestRequestBase {

    public WxAuthCallbackByAppRequest(Context context, WxAuthCallBackCommand command) {
        super(context, command);
        setApi("/wxauth/authCallbackByApp");
        // GET
        setMethod(0);
        setResponseClazz(CheckWxAuthIsBindPhoneRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        CheckWxAuthIsBindPhoneRestResponse restResponse = (CheckWxAuthIsBindPhoneRestResponse) getRestResponse();
        CheckWxAuthIsBindPhoneResponse response = restResponse.getResponse();

        // A null reply, or access points that fail the check, end the handling here, so no logon
        // is recorded.
        if(response != null && MessagePreference.checkAccessPoints(response.getAccessPoints())) {

            WxAuthBindPhoneType bindPhoneType = WxAuthBindPhoneType.fromCode(response.getBindType());
            if (bindPhoneType == WxAuthBindPhoneType.BIND) {
                // The logon data arrives inside the check reply, so each field is copied into the
                // LogonCommandResponse shape that LogonHelper.logonSuccess takes.
                LogonCommandResponse logonCommandResponse = new LogonCommandResponse();
                logonCommandResponse.setUid(response.getUid());
                logonCommandResponse.setLoginToken(response.getLoginToken());
                logonCommandResponse.setContentServer(response.getContentServer());
                logonCommandResponse.setAccessPoints(response.getAccessPoints());
                logonCommandResponse.setCookies(response.getCookies());

                // A missing region code defaults to 86. A reply with region code 44 gives 44.
                int regionCode = response.getRegionCode() == null ? 86 : response.getRegionCode().intValue();
                // The identifier token goes in the argument position where a phone bind passes the
                // phone number.
                LogonHelper.logonSuccess(getContext(), response.getIdentifierToken(), regionCode, logonCommandResponse);
                GetUserInfoService.startService(getContext());
                TaltevoApp.getClientController().connect();
            }

        }

    }

}
