/*
 * One row of the elevator list. TikongActivity's buildList fills it, and the row is also passed as
 * JSON to the default-floor screen. defaultFloor stays null when no saved default matches the
 * group.
 */
package com.taltevo.android.vendor.module.aclink.main.tikong.model;

import com.taltevo.aclink.rest.aclink.DoorAccessGroupDTO;
import com.taltevo.aclink.rest.aclink.FloorDTO;
import com.taltevo.android.vendor.module.aclink.main.common.model.WanglongDevice;

/**
 * One elevator group on the elevator screen: the group, the user's default floor in it, and
 * whether one of its devices was found nearby (and which).
 */
public class TikongModel {
    private DoorAccessGroupDTO dto;
    private FloorDTO defaultFloor;
    /**
     * Set together with nearDevice. It is false, and nearDevice is null, unless a scanned device
     * matched one of the group's devices; then nearDevice is that scanned device.
     */
    private boolean near;
    private WanglongDevice nearDevice;

    public DoorAccessGroupDTO getDto() {
        return dto;
    }

    public void setDto(DoorAccessGroupDTO dto) {
        this.dto = dto;
    }

    public FloorDTO getDefaultFloor() {
        return defaultFloor;
    }

    public void setDefaultFloor(FloorDTO defaultFloor) {
        this.defaultFloor = defaultFloor;
    }

    public boolean isNear() {
        return near;
    }

    public void setNear(boolean near) {
        this.near = near;
    }

    public WanglongDevice getNearDevice() {
        return nearDevice;
    }

    public void setNearDevice(WanglongDevice nearDevice) {
        this.nearDevice = nearDevice;
    }
}
