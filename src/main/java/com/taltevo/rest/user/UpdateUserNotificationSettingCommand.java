/*
 * Request naming a target by id and type string, with Byte muteFlag and blackFlag values; it
 * declares setters only, so nothing here reads them back.
 */
package com.taltevo.rest.user;

public class UpdateUserNotificationSettingCommand {

    private Byte muteFlag;
    private Long targetId;
    private String targetType;
    private Byte blackFlag;

    public void setMuteFlag(Byte muteFlag) {
        this.muteFlag = muteFlag;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setBlackFlag(Byte blackFlag) {
        this.blackFlag = blackFlag;
    }
}
