/*
 * Request object for fetching a template by its source, scoped by namespace, owner type and owner
 * id. Besides the scope and source fields it carries valuesOfFlowCaseId, a separate flow case id.
 * All values go in through setters and default to null.
 */
package com.taltevo.officeauto.rest.general_approval;

public class GetTemplateBySourceIdCommand {

    private Integer namespaceId;
    private String ownerType;
    private Long ownerId;
    private String sourceType;
    private Long sourceId;
    private Long valuesOfFlowCaseId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public void setValuesOfFlowCaseId(Long valuesOfFlowCaseId) {
        this.valuesOfFlowCaseId = valuesOfFlowCaseId;
    }
}
