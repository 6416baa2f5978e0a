/*
 * Holds a sub-form's list of fields. It has the same shape as GeneralFormSubFormValueDTO but is a
 * separate type.
 */
package com.taltevo.officeauto.rest.general_approval;

import java.util.List;

public class GeneralFormSubformDTO {

    private List<GeneralFormFieldDTO> formFields;

    public List<GeneralFormFieldDTO> getFormFields() {
        return formFields;
    }
}
