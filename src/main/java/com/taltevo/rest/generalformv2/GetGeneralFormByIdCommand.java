/*
 * Carries the request for loading one general form by id, with optional business data, a byte
 * switch and an id for field visibility; toString renders it as JSON via StringHelper.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

import javax.validation.constraints.NotNull;

public class GetGeneralFormByIdCommand {
    /**
     * NotNull only declares the rule; it is enforced where Bean Validation runs on this command,
     * not by the constructors or by setFormId.
     */
    @NotNull
    private Long formId;

    private String businessData;

    private Byte businessVariableFillFlag;

    private Long fieldsVisibilityId;
    public GetGeneralFormByIdCommand() {
    }

    /**
     * Leaves fieldsVisibilityId null.
     */
    public GetGeneralFormByIdCommand(Long formId, String businessData, Byte businessVariableFillFlag) {
        this.formId = formId;
        this.businessData = businessData;
        this.businessVariableFillFlag = businessVariableFillFlag;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getFormId() {
        return formId;
    }

    public void setFormId(Long formId) {
        this.formId = formId;
    }

    public String getBusinessData() {
        return businessData;
    }

    public void setBusinessData(String businessData) {
        this.businessData = businessData;
    }

    public Byte getBusinessVariableFillFlag() {
        return businessVariableFillFlag;
    }

    public void setBusinessVariableFillFlag(Byte businessVariableFillFlag) {
        this.businessVariableFillFlag = businessVariableFillFlag;
    }

	public Long getFieldsVisibilityId() {
		return fieldsVisibilityId;
	}

	public void setFieldsVisibilityId(Long fieldsVisibilityId) {
		this.fieldsVisibilityId = fieldsVisibilityId;
	}
}
