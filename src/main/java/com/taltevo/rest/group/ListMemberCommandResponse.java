/*
 * One page of GroupMemberDTOs and the anchor for the next page; both are read-only here.
 */
package com.taltevo.rest.group;

import java.util.List;

public class ListMemberCommandResponse {

    private List<GroupMemberDTO> members;
    private Long nextPageAnchor;

    public List<GroupMemberDTO> getMembers() {
        return members;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
