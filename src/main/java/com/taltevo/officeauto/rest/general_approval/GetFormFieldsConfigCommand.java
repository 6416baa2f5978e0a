/*
 * Request object that selects a form fields configuration by its id and by a source given as
 * sourceType and sourceId. Values go in only through setters, and any value left unset stays null.
 */
package com.taltevo.officeauto.rest.general_approval;

public class GetFormFieldsConfigCommand {

    private Long formFieldsConfigId;
    private String sourceType;
    private Long sourceId;

    public void setFormFieldsConfigId(Long formFieldsConfigId) {
        this.formFieldsConfigId = formFieldsConfigId;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }
}
