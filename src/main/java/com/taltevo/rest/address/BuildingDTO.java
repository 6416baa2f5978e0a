/*
 * Holds a building's name and id as a mutable pair and prints itself through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.address;

import com.taltevo.util.StringHelper;

public class BuildingDTO {
    private String buildingName;
    /**
     * This is a boxed Long, so an unset id stays null rather than 0.
     */
    private Long buildingId;

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
