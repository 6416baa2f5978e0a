/*
 * One page of operation log lines as plain strings, with an anchor for the following page.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class SearchFlowOperateLogResponse {

    private Long nextPageAnchor;
    private List<String> logs;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<String> getLogs() {
        return logs;
    }
}
