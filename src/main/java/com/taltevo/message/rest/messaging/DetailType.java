/*
 * Pairs each kind of application-message detail with the byte code stored in the meta object, and
 * resolves a code back to its constant.
 */
package com.taltevo.message.rest.messaging;

/**
 * What an application message carries in its json info: a plain request or a guild (club) application form.
 */
public enum DetailType {
    DEFAULT((byte) 0), GUILD((byte) 1);

    private final byte code;

    DetailType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * The boxed code is unboxed only after the null check; null, or a value with no constant such
     * as 2, returns null.
     */
    public static DetailType fromCode(Byte code) {
        if (code != null) {
            for (DetailType type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
        }
        return null;
    }
}
