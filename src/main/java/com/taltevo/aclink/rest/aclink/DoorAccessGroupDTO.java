/*
 * Describes one access group: an id, a groupName, a keyU string, and lists of FloorDTO floors and
 * DoorAccessDeviceDTO devices. Both lists are stored and returned by reference and may be null, so
 * callers need to check them before iterating.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class DoorAccessGroupDTO {
    private Long id;
    private String groupName;
    private String keyU;
    private List<FloorDTO> floors;
    private List<DoorAccessDeviceDTO> devices;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getKeyU() {
        return keyU;
    }

    public void setKeyU(String keyU) {
        this.keyU = keyU;
    }

    public List<FloorDTO> getFloors() {
        return floors;
    }

    public void setFloors(List<FloorDTO> floors) {
        this.floors = floors;
    }

    public List<DoorAccessDeviceDTO> getDevices() {
        return devices;
    }

    public void setDevices(List<DoorAccessDeviceDTO> devices) {
        this.devices = devices;
    }
}
