/*
 * Holds one page of ServiceAllianceDTOs in dtos, with the next page anchor. Both fields are
 * read-only here and stay null until they are filled.
 */
package com.taltevo.rest.yellowPage;

import java.util.List;

public class ListServiceAlliancesResponse {

    private Long nextPageAnchor;
    private List<ServiceAllianceDTO> dtos;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<ServiceAllianceDTO> getDtos() {
        return dtos;
    }
}
