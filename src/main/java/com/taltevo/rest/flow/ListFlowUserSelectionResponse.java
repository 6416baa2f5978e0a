/*
 * Wraps a list of FlowUserSelectionDTO entries, which getSelections returns by reference.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class ListFlowUserSelectionResponse {

    private List<FlowUserSelectionDTO> selections;

    public List<FlowUserSelectionDTO> getSelections() {
        return selections;
    }
}
