/*
 * Assigns the byte codes 0 and 1 to two constants; there is no reverse lookup.
 */
package com.taltevo.rest.servicehotline;

public enum LayoutType {
    SERVICE_HOTLINE((byte) 0), ZHUANSHU_SERVICE((byte) 1);

    private byte code;

    LayoutType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
