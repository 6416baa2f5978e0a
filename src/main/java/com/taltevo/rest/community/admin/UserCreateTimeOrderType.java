/*
 * Pairs three create-time ordering options with Byte codes 1, 2 and 3; fromCode maps a code back
 * by scanning the constants.
 */
package com.taltevo.rest.community.admin;

public enum UserCreateTimeOrderType {
    NO((byte)1),
    ASC((byte)2),
    DESC((byte)3);

    private Byte code;

    private UserCreateTimeOrderType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    public static UserCreateTimeOrderType fromCode(Byte code) {
        if (code != null) {
            for (UserCreateTimeOrderType val : UserCreateTimeOrderType.values()) {
                // Code 0, any other unlisted value, or null yields null.
                if (code.byteValue() == val.getCode().byteValue()) {
                    return val;
                }
            }
        }
        return null;
    }
}
