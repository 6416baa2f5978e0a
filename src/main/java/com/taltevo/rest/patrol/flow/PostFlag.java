/*
 * Maps the bytes 0, 1 and 2 to SAVE, POST and ONLY_POST.
 */
package com.taltevo.rest.patrol.flow;

public enum PostFlag {
    SAVE((byte)0),

    POST((byte)1),
    ONLY_POST((byte)2)
    ;
    private byte code;

    PostFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Linear scan over values(). A null code or one outside 0 to 2 returns null.
     */
    public static PostFlag fromCode(Byte code) {
        if (code != null) {
            for (PostFlag enumpostFlag : PostFlag.values()) {
                if (enumpostFlag.getCode() == code.byteValue()) {
                    return enumpostFlag;
                }
            }
        }
        return null;
    }

}
