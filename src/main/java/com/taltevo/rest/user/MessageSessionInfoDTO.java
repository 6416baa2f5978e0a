package com.taltevo.rest.user;

import java.util.List;

public class MessageSessionInfoDTO {

    private String name;
    private String avatar;
    private Byte muteFlag;
    private Byte blackFlag;
    private Byte messageType;
    private List<String> alias;
    private Byte isNameEmptyBefore;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public Byte getMuteFlag() {
        return muteFlag;
    }

    public Byte getBlackFlag() {
        return blackFlag;
    }

    public Byte getMessageType() {
        return messageType;
    }

    public List<String> getAlias() {
        return alias;
    }

    public Byte getIsNameEmptyBefore() {
        return isNameEmptyBefore;
    }
}
