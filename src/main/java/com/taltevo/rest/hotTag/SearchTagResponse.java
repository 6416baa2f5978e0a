/*
 * Holds one page of matching tags plus a nextPageAnchor value used for paging.
 */
package com.taltevo.rest.hotTag;

import java.util.List;

public class SearchTagResponse {

    private Long nextPageAnchor;
    private List<TagDTO> tags;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<TagDTO> getTags() {
        return tags;
    }
}
