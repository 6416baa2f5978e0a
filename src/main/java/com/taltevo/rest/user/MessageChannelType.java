package com.taltevo.rest.user;

public enum MessageChannelType {
    USER((byte)0);

    private Byte code;

    private MessageChannelType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static MessageChannelType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (MessageChannelType t : MessageChannelType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
