/*
 * Read-only notice about an operation on a moment. It holds the operator's uid, name and avatar,
 * the message text and type, the moment's content and attachment URL, the operate time, and two
 * delete flags.
 */
package com.taltevo.officeauto.rest.enterprisemoment;

public class MomentMessageDTO {

    private String operatorAvatarUrl;
    private String operatorName;
    private Long operatorUid;
    private String message;
    /**
     * A nullable Byte. MessageType codes are primitive bytes, so comparing this field to
     * MessageType.getCode() with == unboxes it and throws NullPointerException when it is null.
     */
    private Byte messageType;
    private String momentAttachmentUrl;
    private String momentContent;
    private Long operateTime;
    /**
     * sourceDeleteFlag and momentDeleteFlag are separate nullable Bytes, each set without regard
     * to the other.
     */
    private Byte sourceDeleteFlag;
    private Byte momentDeleteFlag;

    public String getOperatorAvatarUrl() {
        return operatorAvatarUrl;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public Long getOperatorUid() {
        return operatorUid;
    }

    public String getMessage() {
        return message;
    }

    public Byte getMessageType() {
        return messageType;
    }

    public String getMomentAttachmentUrl() {
        return momentAttachmentUrl;
    }

    public String getMomentContent() {
        return momentContent;
    }

    public Long getOperateTime() {
        return operateTime;
    }

    public Byte getSourceDeleteFlag() {
        return sourceDeleteFlag;
    }

    public Byte getMomentDeleteFlag() {
        return momentDeleteFlag;
    }
}
