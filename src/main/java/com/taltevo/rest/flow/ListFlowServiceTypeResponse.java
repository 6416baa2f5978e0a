/*
 * Wraps a list of FlowServiceTypeDTO entries, and the getter returns the held list itself.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class ListFlowServiceTypeResponse {

    private List<FlowServiceTypeDTO> serviceTypes;

    public List<FlowServiceTypeDTO> getServiceTypes() {
        return serviceTypes;
    }
}
