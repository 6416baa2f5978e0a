/*
 * Read-only view of one approval entry: ids for the approval, its form, flow and owner, plus its
 * name, attribute string and color. Every field has only a getter, so values can reach it only by
 * filling the private fields reflectively.
 */
package com.taltevo.officeauto.rest.enterpriseApproval;

public class EnterpriseApprovalDTO {

    private String approvalAttribute;
    private Long formId;
    /**
     * A nullable Byte. GeneralApprovalFormFlagType.fromCode maps a Byte to its constant and
     * returns null for codes it lacks.
     */
    private Byte formFlag;
    private Long id;
    private Long ownerId;
    private Long flowId;
    private String approvalName;
    private Byte ownerType;
    private String color;

    public String getApprovalAttribute() {
        return approvalAttribute;
    }

    public Long getFormId() {
        return formId;
    }

    public Byte getFormFlag() {
        return formFlag;
    }

    public Long getId() {
        return id;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public Long getFlowId() {
        return flowId;
    }

    public String getApprovalName() {
        return approvalName;
    }

    public Byte getOwnerType() {
        return ownerType;
    }

    public String getColor() {
        return color;
    }
}
