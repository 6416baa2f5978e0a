/*
 * Wraps a list of sub-form entries and has both a getter and a setter for it. Each entry holds its
 * own list of fields.
 */
package com.taltevo.officeauto.rest.general_approval;

import java.util.List;

public class GeneralFormSubFormValue {

    private List<GeneralFormSubFormValueDTO> subForms;

    public List<GeneralFormSubFormValueDTO> getSubForms() {
        return subForms;
    }

    /**
     * Stores the list reference as given, so later changes to that list show through getSubForms.
     */
    public void setSubForms(List<GeneralFormSubFormValueDTO> subForms) {
        this.subForms = subForms;
    }
}
