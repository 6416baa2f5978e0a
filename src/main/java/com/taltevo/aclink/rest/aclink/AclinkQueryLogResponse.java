/*
 * Returns one page of AclinkLogDTO rows plus a nextPageAnchor. The list is stored and returned by
 * reference without copying, and both fields stay null until set.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class AclinkQueryLogResponse {
    private List<AclinkLogDTO> dtos;
    private Long nextPageAnchor;

    public List<AclinkLogDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<AclinkLogDTO> dtos) {
        this.dtos = dtos;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
