/*
 * REST request to /personal_center/getShowPrivateFlag that fetches the namespace's flag for
 * showing private details; the answer is parsed into ShowPrivateFlagRestResponse.
 */
package com.taltevo.android.user.account.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.personal_center.ShowPrivateSettingCommand;
import com.taltevo.rest.personal_center.ShowPrivateFlagRestResponse;

/**
 * Asks whether the namespace shows users' private details (e.g. on another user's page).
 */
public class GetShowPrivateFlagRequest extends RestRequestBase {

    public GetShowPrivateFlagRequest(Context context, ShowPrivateSettingCommand command) {
        super(context, command);
        setApi("/personal_center/getShowPrivateFlag");
        setResponseClazz(ShowPrivateFlagRestResponse.class);
    }
}
