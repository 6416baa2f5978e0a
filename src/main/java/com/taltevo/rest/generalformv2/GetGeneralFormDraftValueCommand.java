/*
 * A request for a form's draft values, built only by setters. It names the form by formId and adds
 * a businessData string and a Byte flag for filling business variables.
 */
package com.taltevo.rest.generalformv2;

public class GetGeneralFormDraftValueCommand {

    private Long formId;
    private String businessData;
    private Byte businessVariableFillFlag;

    public void setFormId(Long formId) {
        this.formId = formId;
    }

    public void setBusinessData(String businessData) {
        this.businessData = businessData;
    }

    public void setBusinessVariableFillFlag(Byte businessVariableFillFlag) {
        this.businessVariableFillFlag = businessVariableFillFlag;
    }
}
