/*
 * One page of GroupDTOs plus the anchor for the next page, both read through getters.
 */
package com.taltevo.rest.group;

import java.util.List;

public class ListGroupCommandResponse {

    private Long nextPageAnchor;
    private List<GroupDTO> groups;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<GroupDTO> getGroups() {
        return groups;
    }
}
