/*
 * Request payload for a user selection lookup. It is keyed by flow case, entity id and entity
 * type, plus a flow user type.
 */
package com.taltevo.rest.flow;

public class ListSelectUsersCommand {
    /**
     * A String code. FlowUserType.getCode() produces matching strings for it.
     */
    private String flowUserType;
    private Long entityId;


    private Long flowCaseId;
    private Byte flowEntityType;

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public void setFlowEntityType(Byte flowEntityType) {
        this.flowEntityType = flowEntityType;
    }

    public void setFlowUserType(String flowUserType) {
        this.flowUserType = flowUserType;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
