/*
 * Holds a list of BriefNewsDTO and a nextPageAnchor, read-only, and null unless filled
 * reflectively.
 */
package com.taltevo.rest.ui.news;

import java.util.List;

public class ListNewsBySceneResponse {

    private Long nextPageAnchor;
    private List<BriefNewsDTO> news;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<BriefNewsDTO> getNews() {
        return news;
    }
}
