/*
 * Four kinds of index entry, each with a byte code from 1 to 4 and a Chinese display name;
 * fromCode maps a nullable Byte back to a constant.
 */
package com.taltevo.rest.launchpadbase;

/**
 *
 *@ClassName IndexType
 */
public enum IndexType {
    CONTAINER((byte)1,"自定义页面"),
    APPLICATION((byte)2,"业务应用"),
    MESSAGE((byte)3,"消息"),
    ME((byte)4,"个人中心");

    private byte code;
    private String name ;

    private IndexType(byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public byte getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Null or unmatched codes return null; the Byte is unboxed for ==, so code 2 returns
     * APPLICATION.
     */
    public static IndexType fromCode(Byte code) {
        if (code != null) {
            for (IndexType type : IndexType.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
        }
        return null;
    }

}
