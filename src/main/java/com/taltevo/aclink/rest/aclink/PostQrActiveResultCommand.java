/*
 * Request body for posting a QR activation result. It names the door both by numeric id and by
 * hardware id string, and adds a time value, all boxed so each may be null.
 */
package com.taltevo.aclink.rest.aclink;

public class PostQrActiveResultCommand {
    private Long doorId;
    private String hardwareId;
    private Long time;

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
