/*
 * Binds the notification setting query to /user/getUserNotificationSetting. The reply type comes
 * from the message package, not the user package, so the command and response classes live in
 * different packages.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.message.rest.message.notification.UserGetUserNotificationSettingRestResponse;
import com.taltevo.rest.user.GetUserNotificationSettingCommand;

/**
 * The user's notification setting for a session (a user or a group): muted, blacklisted.
 */
public class GetUserNotificationSettingRequest extends RestRequestBase {
    public GetUserNotificationSettingRequest(Context context, GetUserNotificationSettingCommand command) {
        super(context, command);
        setApi("/user/getUserNotificationSetting");
        setResponseClazz(UserGetUserNotificationSettingRestResponse.class);
    }
}
