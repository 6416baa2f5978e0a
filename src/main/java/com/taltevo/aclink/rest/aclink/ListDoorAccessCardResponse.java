/*
 * Reply payload holding one list of DoorAccessCardDTO, with no page anchor field. The setter keeps
 * the list reference it is given.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class ListDoorAccessCardResponse {
    private List<DoorAccessCardDTO> doorAccessCards;

    public List<DoorAccessCardDTO> getDoorAccessCards() {
        return doorAccessCards;
    }

    public void setDoorAccessCards(List<DoorAccessCardDTO> doorAccessCards) {
        this.doorAccessCards = doorAccessCards;
    }
}
