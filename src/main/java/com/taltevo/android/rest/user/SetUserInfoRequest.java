/*
 * Binds the profile command to /user/setUserInfo with no response class, so success or failure is
 * the only answer. This class itself writes nothing to UserInfoCache.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.SetUserInfoCommand;

/**
 * Saves the current user's profile (nickname, avatar, gender, birthday, status line, occupation,
 * e-mail). The callers keep their copy in UserInfoCache once the server has confirmed it.
 */
public class SetUserInfoRequest extends RestRequestBase {

    public SetUserInfoRequest(Context context, SetUserInfoCommand cmd) {
        super(context, cmd);
        setApi("/user/setUserInfo");
    }
}
