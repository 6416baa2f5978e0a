/*
 * A stored set of general form values: the filled field list, the form it belongs to through
 * formId, its own id, its module and organization, and Byte codes for replace type and layout. All
 * of these are read through getters only.
 */
package com.taltevo.rest.generalformv2;

import java.util.List;

public class GeneralFormValueDTO {

    private Long moduleId;
    private String moduleType;
    private Byte formReplaceType;
    private List<GeneralFormFieldDTO> formFields;
    private Long organizationId;
    private Long formId;
    private Long id;
    private Byte editLayoutType;

    public Long getModuleId() {
        return moduleId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public Byte getFormReplaceType() {
        return formReplaceType;
    }

    public List<GeneralFormFieldDTO> getFormFields() {
        return formFields;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public Long getFormId() {
        return formId;
    }

    public Long getId() {
        return id;
    }

    public Byte getEditLayoutType() {
        return editLayoutType;
    }
}
