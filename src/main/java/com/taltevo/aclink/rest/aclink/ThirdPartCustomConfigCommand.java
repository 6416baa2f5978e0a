/*
 * Pairs a door type byte with a params string, for sending a custom configuration to one
 * third-party door type.
 */
package com.taltevo.aclink.rest.aclink;

public class ThirdPartCustomConfigCommand {
    private Byte doorType;
    private String params;

    public Byte getDoorType() {
        return doorType;
    }

    public void setDoorType(Byte doorType) {
        this.doorType = doorType;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
