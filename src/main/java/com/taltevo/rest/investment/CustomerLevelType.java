/*
 * Maps three customer levels (first, registered and history) to the byte codes 0, 1 and 2. Its
 * toString goes through StringHelper.toJsonString instead of returning the constant name.
 */
package com.taltevo.rest.investment;

import com.taltevo.util.StringHelper;

public enum CustomerLevelType {
    FIRST_CUSTOMER((byte)0),
    REGISTERED_CUSTOMER((byte)1),
    HISTORY_CUSTOMER((byte)2);

    private byte code;

    CustomerLevelType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
