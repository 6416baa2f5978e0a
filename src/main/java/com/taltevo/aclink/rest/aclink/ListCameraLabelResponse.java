/*
 * Reply payload holding a list of AclinkCameraLabelDTO and a Long nextPageAnchor. The anchor has
 * the same Long type as the pageAnchor in ListCameraLabelCommand.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class ListCameraLabelResponse {
    private List<AclinkCameraLabelDTO> dtos;
    private Long nextPageAnchor;

    public List<AclinkCameraLabelDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<AclinkCameraLabelDTO> dtos) {
        this.dtos = dtos;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
