/*
 * Reply payload holding a list of AclinkExceptionGroupByDateDTO and a Long nextPageAnchor. The
 * anchor has the same Long type as the pageAnchor in ListExceptionWarningCommand.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class ListExceptionWarningResponse {
    private List<AclinkExceptionGroupByDateDTO> dates;
    private Long nextPageAnchor;

    public List<AclinkExceptionGroupByDateDTO> getDates() {
        return dates;
    }

    public void setDates(List<AclinkExceptionGroupByDateDTO> dates) {
        this.dates = dates;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
