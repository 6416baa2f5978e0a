/*
 * A request that saves draft values of a form, set only through setters. It carries the form and
 * value ids, a flow case, a route type code, the owning module and the list of fields.
 */
package com.taltevo.rest.generalformv2;

import java.util.List;

public class PostGeneralFormDraftValuesCommand {

    private Long formId;
    private Long formValueId;
    private Long flowCaseId;
    private Byte formRouteType;
    private Long moduleId;
    private String moduleType;
    private List<GeneralFormFieldDTO> formFields;

    public void setFormId(Long formId) {
        this.formId = formId;
    }

    public void setFormValueId(Long formValueId) {
        this.formValueId = formValueId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public void setFormRouteType(Byte formRouteType) {
        this.formRouteType = formRouteType;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up in this
     * command.
     */
    public void setFormFields(List<GeneralFormFieldDTO> formFields) {
        this.formFields = formFields;
    }
}
