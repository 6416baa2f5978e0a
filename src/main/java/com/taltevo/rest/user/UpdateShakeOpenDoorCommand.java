/*
 * Request pairing a Byte shake-to-open setting with a hardware id string; both are boxed or
 * reference types, so either may be null.
 */
package com.taltevo.rest.user;

public class UpdateShakeOpenDoorCommand {

    private Byte shakeOpenDoor;
    private String hardwareId;

    public Byte getShakeOpenDoor() {
        return shakeOpenDoor;
    }

    public void setShakeOpenDoor(Byte shakeOpenDoor) {
        this.shakeOpenDoor = shakeOpenDoor;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }
}
