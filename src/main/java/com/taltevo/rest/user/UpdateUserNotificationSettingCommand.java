package com.taltevo.rest.user;

public class UpdateUserNotificationSettingCommand {

    private String muteFlag;
    private Long targetId;
    private String targetType;

    public void setMuteFlag(String muteFlag) {
        this.muteFlag = muteFlag;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
}
