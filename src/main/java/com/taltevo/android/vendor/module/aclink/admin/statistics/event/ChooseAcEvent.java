/*
 * Carries a chosen door; the setter returns this, so an event can be built and posted in one
 * expression. The door stays null until set.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.event;

import com.taltevo.aclink.rest.aclink.DoorAccessDTO;

/**
 * A door was picked for the statistics screens.
 */
public class ChooseAcEvent {
    private DoorAccessDTO doorAccessDTO;

    public DoorAccessDTO getDoorAccessDTO() {
        return doorAccessDTO;
    }

    public ChooseAcEvent setDoorAccessDTO(DoorAccessDTO doorAccessDTO) {
        this.doorAccessDTO = doorAccessDTO;
        return this;
    }
}
