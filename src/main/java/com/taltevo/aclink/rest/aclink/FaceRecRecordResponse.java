/*
 * Returns one page of FaceRecRecordDTO entries together with the Long anchor for the next page;
 * the list and the anchor are each null until set.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class FaceRecRecordResponse {
    private List<FaceRecRecordDTO> dtos;
    private Long nextPageAnchor;

    public List<FaceRecRecordDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<FaceRecRecordDTO> dtos) {
        this.dtos = dtos;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
