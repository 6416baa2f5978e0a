/*
 * One page of flow case results plus the anchor for the next page. toString goes through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

import java.util.List;

public class SearchFlowCaseResponse {
    /**
     * Stored and returned by reference, so a caller that changes the list also changes this
     * response.
     */
    private List<FlowCaseDTO> flowCases;
    /**
     * Stays null when it is not set. Its Long type matches SearchFlowCaseCommand.pageAnchor.
     */
    private Long nextPageAnchor;

    public List<FlowCaseDTO> getFlowCases() {
        return flowCases;
    }

    public void setFlowCases(List<FlowCaseDTO> flowCases) {
        this.flowCases = flowCases;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
