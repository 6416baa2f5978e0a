/*
 * The parsed answer to GetUserNotificationSettingCommand, carrying a UserNotificationSettingDTO.
 */
package com.taltevo.message.rest.message.notification;

import com.taltevo.message.rest.notification.UserNotificationSettingDTO;
import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the answer to GetUserNotificationSettingCommand.
 */
public class UserGetUserNotificationSettingRestResponse extends RestResponseBase {

    /**
     * There is no setter, so this field is set only from inside the class or by reflection.
     */
    private UserNotificationSettingDTO response;

    public UserNotificationSettingDTO getResponse() {
        return response;
    }
}
