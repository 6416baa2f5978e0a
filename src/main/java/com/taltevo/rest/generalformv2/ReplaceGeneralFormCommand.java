/*
 * A request to replace form values, with all fields set by setters only. It carries the form id
 * and value id to act on, a businessData string and a Byte flag for filling business variables.
 */
package com.taltevo.rest.generalformv2;

public class ReplaceGeneralFormCommand {

    private Long formId;
    private Long formValueId;
    private String businessData;
    private Byte businessVariableFillFlag;

    public void setFormId(Long formId) {
        this.formId = formId;
    }

    public void setFormValueId(Long formValueId) {
        this.formValueId = formValueId;
    }

    public void setBusinessData(String businessData) {
        this.businessData = businessData;
    }

    public void setBusinessVariableFillFlag(Byte businessVariableFillFlag) {
        this.businessVariableFillFlag = businessVariableFillFlag;
    }
}
