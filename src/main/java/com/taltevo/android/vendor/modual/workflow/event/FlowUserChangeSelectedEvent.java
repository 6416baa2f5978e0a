/*
 * Event holding the selected flow users as a JSON string; FlowUserSearchFragment both posts it and
 * receives it, parsing it back into a list.
 */
package com.taltevo.android.vendor.modual.workflow.event;

/**
 * Carries, as JSON, the flow users now selected in the selected list.
 */
public class FlowUserChangeSelectedEvent {
    private String jsonData;

    public FlowUserChangeSelectedEvent(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getJsonData() {
        return jsonData;
    }
}
