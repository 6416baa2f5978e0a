/*
 * Maps person kinds to a byte code and a category string, and resolves a kind from its code.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

public enum KuangShiPersonType {
    /**
     * YELLOW_LIST (3) and STRANGER (-1) both use the category "yellowlist", so the category alone
     * cannot tell them apart. No constant has code 2.
     */
    CUSTOM((byte)0, "user"), VISITOR((byte)1, "visitor"), YELLOW_LIST((byte)3, "yellowlist"), STRANGER((byte)-1, "yellowlist"), WARNING((byte)4, "warning");

    Byte code;

    String category;

    KuangShiPersonType(Byte code, String category) {
        this.code = code;
        this.category = category;
    }

    /**
     * Looks up by code only, so fromCode((byte)2) and fromCode(null) both return null.
     */
    public static KuangShiPersonType fromCode(Byte code) {
        for (KuangShiPersonType ksp : KuangShiPersonType.values()) {
            if (ksp.code.equals(code)) {
                return ksp;
            }
        }
        return null;
    }

    public Byte getCode() {
        return code;
    }

    public String getCategory() {
        return category;
    }
}
