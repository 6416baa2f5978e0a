/*
 * Bean pairing an extra action's type code with its content text.
 */
package com.taltevo.aclink.rest.aclink;

public class AclinkKeyExtraActionsDTO {
    /**
     * AclinkExtraActionsItemType.fromCode maps 1 to HOTLINE; any other value gives null.
     */
    private Byte extraActionType;
    private String extraActionContent;

    public Byte getExtraActionType() {
        return extraActionType;
    }

    public void setExtraActionType(Byte extraActionType) {
        this.extraActionType = extraActionType;
    }

    public String getExtraActionContent() {
        return extraActionContent;
    }

    public void setExtraActionContent(String extraActionContent) {
        this.extraActionContent = extraActionContent;
    }
}
