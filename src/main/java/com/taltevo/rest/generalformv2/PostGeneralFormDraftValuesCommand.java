package com.taltevo.rest.generalformv2;

public class PostGeneralFormDraftValuesCommand {

    private Long formId;
    private Long formValueId;
    private Long flowCaseId;
    private Byte formRouteType;
    private Long moduleId;
    private String moduleType;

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
}
