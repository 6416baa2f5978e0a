/*
 * Binds the update command to /user/updateUserNotificationSetting and types the reply as the
 * message package's UserUpdateUserNotificationSettingRestResponse. Callers can then take the new
 * setting from the answer rather than from what they sent.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.message.rest.message.notification.UserUpdateUserNotificationSettingRestResponse;
import com.taltevo.rest.user.UpdateUserNotificationSettingCommand;

/**
 * Changes the user's notification setting for a session (mute, blacklist); answers the new setting.
 */
public class UpdateUserNotificationSettingRequest extends RestRequestBase {
    public UpdateUserNotificationSettingRequest(Context context, UpdateUserNotificationSettingCommand command) {
        super(context, command);
        setApi("/user/updateUserNotificationSetting");
        setResponseClazz(UserUpdateUserNotificationSettingRestResponse.class);
    }
}
