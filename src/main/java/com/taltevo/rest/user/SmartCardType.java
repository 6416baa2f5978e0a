package com.taltevo.rest.user;

public enum SmartCardType {
    ;

    private byte code;

    SmartCardType(byte code) {
        this.code = code;
    }

    public static SmartCardType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (SmartCardType item : SmartCardType.values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
