/*
 * Request object for reminders tied to a general form. It is filled only through setters with a
 * source, a namespace, the current organization and an owner. Every field is boxed, so any field
 * left unset stays null.
 */
package com.taltevo.officeauto.rest.general_approval;

public class GeneralFormReminderCommand {

    private Long sourceId;
    /**
     * namespaceId is an Integer, while all the other ids in this class are Long.
     */
    private Integer namespaceId;
    private Long currentOrganizationId;
    private Long ownerId;
    private String ownerType;
    private String sourceType;

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCurrentOrganizationId(Long currentOrganizationId) {
        this.currentOrganizationId = currentOrganizationId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
