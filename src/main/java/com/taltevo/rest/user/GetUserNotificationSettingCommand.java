/*
 * Request bean naming a target by a Long id and a String type. Both fields are set-only and start
 * as null.
 */
package com.taltevo.rest.user;

public class GetUserNotificationSettingCommand {

    private Long targetId;
    private String targetType;

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
}
