/*
 * One page of BroadcastDTOs with a next-page anchor and an Integer count. The count is a separate
 * field, not derived from the list size.
 */
package com.taltevo.rest.group;

import java.util.List;

public class ListBroadcastsResponse {
    private List<BroadcastDTO> broadcasts;
    private Long nextPageAnchor;

    private Integer count;

    public Integer getCount() {
        return count;
    }

    public List<BroadcastDTO> getBroadcasts() {
        return broadcasts;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
