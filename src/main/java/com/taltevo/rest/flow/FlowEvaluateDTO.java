/*
 * Wraps a list of FlowEvaluateResultDTO, read-only, that may be null.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class FlowEvaluateDTO {

    private List<FlowEvaluateResultDTO> results;

    public List<FlowEvaluateResultDTO> getResults() {
        return results;
    }
}
