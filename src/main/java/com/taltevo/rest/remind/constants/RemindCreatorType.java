/*
 * Each creator type carries a byte code, from 0 to 2, that getType returns.
 */
package com.taltevo.rest.remind.constants;

public enum RemindCreatorType {
    MYSELF((byte) 0), SHARES((byte) 1), TRUSTEE((byte) 2);

    private Byte type;

    RemindCreatorType(Byte type) {
        this.type = type;
    }

    public Byte getType() {
        return type;
    }
}
