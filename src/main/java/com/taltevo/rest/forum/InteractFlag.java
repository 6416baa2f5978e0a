/*
 * Defines post interaction flags as byte codes, with SUPPORT as the one constant, coded 0.
 */
package com.taltevo.rest.forum;

public enum InteractFlag {
    SUPPORT((byte) 0);

    private byte code;

    InteractFlag(byte code) {
        this.code = code;
    }

    public static InteractFlag fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (InteractFlag item : InteractFlag.values()) {
            // item.code is a primitive byte, so code is unboxed here. The earlier null check keeps
            // this comparison from throwing NullPointerException.
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
