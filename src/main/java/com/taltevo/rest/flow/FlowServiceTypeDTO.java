/*
 * Holds one service name string, read-only.
 */
package com.taltevo.rest.flow;

public class FlowServiceTypeDTO {

    private String serviceName;

    public String getServiceName() {
        return serviceName;
    }
}
