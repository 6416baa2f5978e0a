/*
 * A request for one set of form values, built only by setters. It carries the value id, the form
 * id, a businessData string and two Byte flags.
 */
package com.taltevo.rest.generalformv2;

public class GetGeneralFormValueByIdCommand {

    private Long formValueId;
    private String businessData;
    private Byte businessVariableFillFlag;
    private Long formId;
    /**
     * Both flags here are boxed, so an unset flag stays null rather than 0.
     */
    private Byte latestVersionFlag;

    public void setFormValueId(Long formValueId) {
        this.formValueId = formValueId;
    }

    public void setBusinessData(String businessData) {
        this.businessData = businessData;
    }

    public void setBusinessVariableFillFlag(Byte businessVariableFillFlag) {
        this.businessVariableFillFlag = businessVariableFillFlag;
    }

    public void setFormId(Long formId) {
        this.formId = formId;
    }

    public void setLatestVersionFlag(Byte latestVersionFlag) {
        this.latestVersionFlag = latestVersionFlag;
    }
}
