/*
 * Carries the id of one form value to print; a bean validator reports a violation when formValueId
 * is null, and toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

import javax.validation.constraints.NotNull;

public class PrintFormValueByIdCommand {
    @NotNull
    private Long formValueId;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getFormValueId() {
        return formValueId;
    }

    public void setFormValueId(Long formValueId) {
        this.formValueId = formValueId;
    }
}
