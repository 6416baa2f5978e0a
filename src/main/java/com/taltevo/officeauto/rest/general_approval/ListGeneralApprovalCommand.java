/*
 * Request object for listing general approvals. It gives the owner, the module and the project,
 * each as an id plus a type string, and a Byte status. Every field is boxed and can only be set
 * through a setter, so any criterion never set stays null rather than zero.
 */
package com.taltevo.officeauto.rest.general_approval;

public class ListGeneralApprovalCommand {

    private Long ownerId;
    private String ownerType;
    private Long moduleId;
    private String moduleType;
    private Long projectId;
    private String projectType;
    private Byte status;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
