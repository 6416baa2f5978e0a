/*
 * Sends an UpdateShowCompanyCommand to /personal_center/updateShowCompanyFlag. When the reply
 * carries a UserInfo, it writes that UserInfo to UserInfoCache, so cached profile data follows the
 * server after the flag changes.
 */
package com.taltevo.android.user.account.rest;

import android.content.Context;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.personal_center.UpdateShowCompanyCommand;
import com.taltevo.rest.personal_center.UpdateShowCompanyFlagRestResponse;
import com.taltevo.rest.user.UserInfo;

public class UpdateShowCompanyFlagRequest extends RestRequestBase {

    public UpdateShowCompanyFlagRequest(Context context, UpdateShowCompanyCommand command) {
        super(context, command);
        setApi("/personal_center/updateShowCompanyFlag");
        setResponseClazz(UpdateShowCompanyFlagRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        UpdateShowCompanyFlagRestResponse restResponse = (UpdateShowCompanyFlagRestResponse) getRestResponse();
        UserInfo userInfo = restResponse.getResponse();
        // A reply without user info leaves the cache as it was instead of storing null.
        if (userInfo != null) {
            UserInfoCache.saveUserInfo(userInfo);
        }
    }

}
