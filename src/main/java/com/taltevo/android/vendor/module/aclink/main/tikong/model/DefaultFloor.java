/*
 * Pairs an elevator group id with the floor chosen as that group's default. TikongActivity
 * compares groupId with a group's id to find that group's default floor.
 */
package com.taltevo.android.vendor.module.aclink.main.tikong.model;

import com.taltevo.aclink.rest.aclink.FloorDTO;

/**
 * The default floor the user chose for one elevator group.
 */
public class DefaultFloor {
    private long groupId;
    private FloorDTO floorDTO;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public FloorDTO getFloorDTO() {
        return floorDTO;
    }

    public void setFloorDTO(FloorDTO floorDTO) {
        this.floorDTO = floorDTO;
    }
}
