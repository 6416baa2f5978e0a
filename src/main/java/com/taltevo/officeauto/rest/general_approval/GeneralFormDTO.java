/*
 * A general form: its list of field descriptors and the module id it belongs to.
 */
package com.taltevo.officeauto.rest.general_approval;

import com.taltevo.util.StringHelper;

import java.util.List;

public class GeneralFormDTO {
    private List<GeneralFormFieldDTO> formFields;
    private Long moduleId;

    public List<GeneralFormFieldDTO> getFormFields() {
        return formFields;
    }

    public void setFormFields(List<GeneralFormFieldDTO> formFields) {
        this.formFields = formFields;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Renders through StringHelper.toJsonString, so the output includes each GeneralFormFieldDTO
     * in the form that helper serializes it.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
