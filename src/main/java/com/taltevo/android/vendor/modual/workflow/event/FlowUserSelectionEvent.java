/*
 * Event holding the flow users picked for the next node as a JSON string, which the receiver
 * parses back.
 */
package com.taltevo.android.vendor.modual.workflow.event;

/**
 * Carries, as JSON, the flow users picked for the next node.
 */
public class FlowUserSelectionEvent {
    private String jsonData;

    public FlowUserSelectionEvent(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getJsonData() {
        return jsonData;
    }
}
