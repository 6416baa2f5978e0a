/*
 * A read-only view of a general form definition: its field list, its module and organization, its
 * owner and project scope, and its draft and layout settings. Only getters exist, so values arrive
 * by field access, such as deserialization.
 */
package com.taltevo.rest.generalformv2;

import java.util.List;

public class GeneralFormDTO {

    private Long moduleId;
    private String moduleType;
    private List<GeneralFormFieldDTO> formFields;
    private Long organizationId;
    private Long id;
    private Long formValueId;
    /**
     * A Byte code. GeneralFormSupportDraftType.fromCode turns 0, 1 or 2 into a constant and any
     * other value into null.
     */
    private Byte supportDraftType;
    private Byte editLayoutType;
    private Long ownerId;
    private String ownerType;
    private Long projectId;
    private String projectType;

    public Long getModuleId() {
        return moduleId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public List<GeneralFormFieldDTO> getFormFields() {
        return formFields;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public Long getId() {
        return id;
    }

    public Long getFormValueId() {
        return formValueId;
    }

    public Byte getSupportDraftType() {
        return supportDraftType;
    }

    public Byte getEditLayoutType() {
        return editLayoutType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public Long getProjectId() {
        return projectId;
    }

    public String getProjectType() {
        return projectType;
    }
}
