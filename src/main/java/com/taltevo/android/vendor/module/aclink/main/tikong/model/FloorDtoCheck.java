/*
 * Pairs a floor with a checked flag for the default-floor list. The adapter draws each row's check
 * from this flag, not from the list view's choice state.
 */
package com.taltevo.android.vendor.module.aclink.main.tikong.model;

import com.taltevo.aclink.rest.aclink.FloorDTO;

/**
 * A floor row of the default-floor list and whether it is the one chosen.
 */
public class FloorDtoCheck {
    private FloorDTO floorDTO;
    private boolean check;

    public FloorDTO getFloorDTO() {
        return floorDTO;
    }

    public void setFloorDTO(FloorDTO floorDTO) {
        this.floorDTO = floorDTO;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
