/*
 * Describes one lane through getters only: its current node log, a current-lane flag, a level and
 * a display name, each of which may be null.
 */
package com.taltevo.rest.flow;

public class FlowLaneLogDTO {

    private FlowNodeLogDTO currentNode;
    private Byte isCurrentLane;
    private Integer laneLevel;
    private String displayName;

    public FlowNodeLogDTO getCurrentNode() {
        return currentNode;
    }

    public Byte getIsCurrentLane() {
        return isCurrentLane;
    }

    public Integer getLaneLevel() {
        return laneLevel;
    }

    public String getDisplayName() {
        return displayName;
    }
}
