/*
 * Supplies login state, user id and token to the messaging SDK, delegating each call to
 * LogonHelper or UserInfoCache.
 */
package com.taltevo.android.message;

import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.sdk.message.core.IUserInfoProvider;

public class UserInfoProvider implements IUserInfoProvider {

    @Override
    public boolean isLoggedIn() {
        return LogonHelper.isLoggedIn();
    }

    @Override
    public long getUid() {
        return UserInfoCache.getUid();
    }

    @Override
    public String getToken() {
        return UserInfoCache.getToken();
    }

}
