/*
 * Sends an UpdateUserCompanyCommand to /personal_center/updateUserCompany. When the reply carries
 * a UserInfo, it stores that UserInfo in UserInfoCache so the cached profile matches the server.
 */
package com.taltevo.android.user.account.rest;

import android.content.Context;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.personal_center.UpdateUserCompanyCommand;
import com.taltevo.rest.personal_center.UpdateUserCompanyRestResponse;
import com.taltevo.rest.user.UserInfo;

public class UpdateUserCompanyRequest extends RestRequestBase {

    public UpdateUserCompanyRequest(Context context, UpdateUserCompanyCommand command) {
        super(context, command);
        setApi("/personal_center/updateUserCompany");
        setResponseClazz(UpdateUserCompanyRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        UpdateUserCompanyRestResponse restResponse = (UpdateUserCompanyRestResponse) getRestResponse();
        UserInfo userInfo = restResponse.getResponse();
        // A reply with no user info leaves the cached profile untouched instead of overwriting it
        // with null.
        if (userInfo != null) {
            UserInfoCache.saveUserInfo(userInfo);
        }
    }

}
