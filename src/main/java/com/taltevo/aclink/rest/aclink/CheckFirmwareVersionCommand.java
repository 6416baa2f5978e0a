/*
 * Carries a door's id and a firmware version string as a plain bean, with getters and setters and
 * no logic of its own.
 */
package com.taltevo.aclink.rest.aclink;

public class CheckFirmwareVersionCommand {
    private Long doorId;
    private String version;

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
