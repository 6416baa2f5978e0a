/*
 * REST request for the active me-tab entries. Besides handing them to its callback, it stores them
 * through AccountPreferences from onBackgroundResult.
 */
package com.taltevo.android.user.account.rest;

import android.content.Context;

import com.taltevo.android.user.account.AccountPreferences;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.personal_center.ListActivePersonalCenterSettingsCommand;
import com.taltevo.rest.personal_center.ListActivePersonalCenterSettingsRestResponse;

/**
 * The active items of the "me" tab; a non-empty answer is kept (AccountPreferences) so the tab can
 * show them at once next time.
 */
public class ListActivePersonalCenterSettingsRequest extends RestRequestBase {

    public ListActivePersonalCenterSettingsRequest(Context context, ListActivePersonalCenterSettingsCommand command) {
        super(context, command);
        setApi("/personal_center/listActivePersonalCenterSettings");
        setResponseClazz(ListActivePersonalCenterSettingsRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        // Super runs first, and the response is read afterwards. It is saved only when both the
        // response and its body are present, so a failed or empty answer leaves whatever was
        // stored before untouched.
        super.onBackgroundResult();
        ListActivePersonalCenterSettingsRestResponse restResponse = (ListActivePersonalCenterSettingsRestResponse) getRestResponse();
        if (restResponse != null && restResponse.getResponse() != null) {
            AccountPreferences.saveAccountConfig(restResponse.getResponse());
        }
    }
}
