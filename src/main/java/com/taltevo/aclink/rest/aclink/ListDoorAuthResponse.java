/*
 * Reply payload holding a list of DoorAuthDTO and a Long nextPageAnchor.
 * ListAuthHistoryRestResponse carries this type as its payload.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class ListDoorAuthResponse {
    private List<DoorAuthDTO> dtos;
    private Long nextPageAnchor;

    public List<DoorAuthDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<DoorAuthDTO> dtos) {
        this.dtos = dtos;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
