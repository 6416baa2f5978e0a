/*
 * Carries one hardware id string as the lookup key; it is neither validated nor trimmed here.
 */
package com.taltevo.aclink.rest.aclink;

public class GetDoorAccessByHardwareIdCommand {
    private String hardwareId;

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }
}
