/*
 * Pairs a flowUserType string with the FlowButtonDTO list for that type; it is read-only, and the
 * list may be null.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class FlowCaseUserInfo {

    private String flowUserType;
    private List<FlowButtonDTO> buttons;

    public String getFlowUserType() {
        return flowUserType;
    }

    public List<FlowButtonDTO> getButtons() {
        return buttons;
    }
}
