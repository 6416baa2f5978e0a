/*
 * Returns one page of BriefNewsDTO entries together with a Long next-page anchor, both read
 * through getters.
 */
package com.taltevo.rest.news;

import java.util.List;

public class ListNewsResponse {

    private List<BriefNewsDTO> newsList;
    private Long nextPageAnchor;

    public List<BriefNewsDTO> getNewsList() {
        return newsList;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
