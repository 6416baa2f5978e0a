/*
 * Read-only bean for a message session's name, avatar, alias, message type and Byte flags; it
 * declares only getters, so every field reads null unless assigned outside these methods.
 */
package com.taltevo.rest.user;

public class MessageSessionInfoDTO {

    private String name;
    private String avatar;
    /**
     * Byte flags are boxed, so null means unset and stays distinct from 0.
     */
    private Byte muteFlag;
    private Byte blackFlag;
    private String messageType;
    private String alias;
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

    public String getMessageType() {
        return messageType;
    }

    public String getAlias() {
        return alias;
    }

    public Byte getIsNameEmptyBefore() {
        return isNameEmptyBefore;
    }
}
