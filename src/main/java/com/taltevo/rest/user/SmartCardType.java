/*
 * Maps byte codes 0 and 1 to the two smart card types.
 */
package com.taltevo.rest.user;

public enum SmartCardType {
    SMART_CARD_PAY((byte) 0), SMART_CARD_ACLINK((byte) 1);

    private byte code;

    SmartCardType(byte code) {
        this.code = code;
    }

    public static SmartCardType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (SmartCardType item : SmartCardType.values()) {
            // The Byte argument is unboxed for ==, which is why the null check above must come
            // first: unboxing null would throw NullPointerException.
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
