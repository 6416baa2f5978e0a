/*
 * One sub-form entry, holding a list of GeneralFormFieldDTO fields read through getFormFields.
 */
package com.taltevo.officeauto.rest.general_approval;

import java.util.List;

public class GeneralFormSubFormValueDTO {

    private List<GeneralFormFieldDTO> formFields;

    public List<GeneralFormFieldDTO> getFormFields() {
        return formFields;
    }
}
