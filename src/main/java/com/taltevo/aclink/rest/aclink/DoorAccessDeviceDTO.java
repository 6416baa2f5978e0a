/*
 * Identifies one device by its devUnique string. DoorAccessGroupDTO lists these as its devices.
 */
package com.taltevo.aclink.rest.aclink;

public class DoorAccessDeviceDTO {
    private String devUnique;

    public String getDevUnique() {
        return devUnique;
    }

    public void setDevUnique(String devUnique) {
        this.devUnique = devUnique;
    }
}
