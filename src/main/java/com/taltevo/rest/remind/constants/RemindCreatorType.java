/*
 * Declares three creator constants, each with a Byte type read through getType.
 */
package com.taltevo.rest.remind.constants;

public enum RemindCreatorType {
    MYSELF, SHARES, TRUSTEE;

    private Byte type;

    public Byte getType() {
        return type;
    }
}
