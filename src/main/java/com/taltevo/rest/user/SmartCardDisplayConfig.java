/*
 * Read-only display setting holding a smart card type code, a display flag and a default value,
 * each a boxed Byte that may be null.
 */
package com.taltevo.rest.user;

public class SmartCardDisplayConfig {

    private Byte smartCardType;
    private Byte isDisplay;
    private Byte defaultValue;

    public Byte getSmartCardType() {
        return smartCardType;
    }

    public Byte getIsDisplay() {
        return isDisplay;
    }

    public Byte getDefaultValue() {
        return defaultValue;
    }
}
