/*
 * A request to check a general form limit, built only through setters. It carries the namespace,
 * module, organization, owner and project that scope the check, plus a businessData string.
 */
package com.taltevo.rest.generalformv2;

public class CheckGeneralFormLimitCommand {

    /**
     * An Integer, unlike the Long ids below; it stays null when its setter is never called.
     */
    private Integer namespaceId;
    /**
     * Kept as a plain string; this class neither parses nor checks its contents.
     */
    private String businessData;
    private Long moduleId;
    private String moduleType;
    private Long organizationId;
    private Long ownerId;
    private String ownerType;
    private Long projectId;
    private String projectType;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setBusinessData(String businessData) {
        this.businessData = businessData;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }
}
