/*
 * Reply payload holding a list of DoorAccessDTO and a Long nextPageAnchor. Both
 * ListDoorAccessGroupRestResponse and ListDoorAccessByGroupIdRestResponse carry this type.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class ListDoorAccessResponse {
    private List<DoorAccessDTO> doors;
    private Long nextPageAnchor;

    public List<DoorAccessDTO> getDoors() {
        return doors;
    }

    public void setDoors(List<DoorAccessDTO> doors) {
        this.doors = doors;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
