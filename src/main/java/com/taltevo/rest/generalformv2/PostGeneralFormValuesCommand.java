/*
 * A request that submits general form values. It carries the form and value ids, a flow case and
 * route code, a businessData string, the module and organization, and the list of filled fields.
 * Every field has a getter and a setter, and toString hands the whole command to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Submits the values of a general form (v2).
 */
public class PostGeneralFormValuesCommand {
    private Long formId;
    private Long formValueId;
    private Long flowCaseId;
    private Byte formRouteType;
    private String businessData;
    /**
     * Names GeneralFormFieldDTO as the element class. Generic type erasure hides the element type
     * of List<GeneralFormFieldDTO> at run time, so code that reads this annotation can learn it
     * here.
     */
    @ItemType(GeneralFormFieldDTO.class)
    private List<GeneralFormFieldDTO> formFields;
    private Long moduleId;
    private String moduleType;
    private Long organizationId;

    public Long getFormId() {
        return formId;
    }

    public void setFormId(Long formId) {
        this.formId = formId;
    }

    public Long getFormValueId() {
        return formValueId;
    }

    public void setFormValueId(Long formValueId) {
        this.formValueId = formValueId;
    }

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public Byte getFormRouteType() {
        return formRouteType;
    }

    public void setFormRouteType(Byte formRouteType) {
        this.formRouteType = formRouteType;
    }

    public String getBusinessData() {
        return businessData;
    }

    public void setBusinessData(String businessData) {
        this.businessData = businessData;
    }

    public List<GeneralFormFieldDTO> getFormFields() {
        return formFields;
    }

    /**
     * Stores the passed list itself, so edits the caller makes to it afterwards show in this
     * command.
     */
    public void setFormFields(List<GeneralFormFieldDTO> formFields) {
        this.formFields = formFields;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * The text comes entirely from StringHelper.toJsonString, so any change to that helper changes
     * what this prints.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
