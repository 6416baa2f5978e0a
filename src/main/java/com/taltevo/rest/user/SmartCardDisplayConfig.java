package com.taltevo.rest.user;

public class SmartCardDisplayConfig {

    private Byte smartCardType;
    private String isDisplay;
    private String defaultValue;

    public Byte getSmartCardType() {
        return smartCardType;
    }

    public String getIsDisplay() {
        return isDisplay;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
