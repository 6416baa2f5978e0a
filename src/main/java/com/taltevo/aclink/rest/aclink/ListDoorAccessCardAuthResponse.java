/*
 * Reply payload holding a list of DoorAccessCardAuthDTO and a Long anchor. Unlike most replies
 * here, the anchor is named nextAnchor, so its accessors are getNextAnchor and setNextAnchor.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class ListDoorAccessCardAuthResponse {
    private List<DoorAccessCardAuthDTO> doorAccessCardAuths;
    private Long nextAnchor;

    public List<DoorAccessCardAuthDTO> getDoorAccessCardAuths() {
        return doorAccessCardAuths;
    }

    public void setDoorAccessCardAuths(List<DoorAccessCardAuthDTO> doorAccessCardAuths) {
        this.doorAccessCardAuths = doorAccessCardAuths;
    }

    public Long getNextAnchor() {
        return nextAnchor;
    }

    public void setNextAnchor(Long nextAnchor) {
        this.nextAnchor = nextAnchor;
    }
}
