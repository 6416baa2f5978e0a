/*
 * Read-only response holding owner card entries; the list defaults to null, so callers should
 * check it.
 */
package com.taltevo.parking.rest.parking;

import java.util.List;

public class ListOwnerCardsResponse {

    private List<ParkingOwnerCardDTO> parkingOwnerCardDTOList;

    public List<ParkingOwnerCardDTO> getParkingOwnerCardDTOList() {
        return parkingOwnerCardDTOList;
    }
}
