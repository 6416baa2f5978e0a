package com.taltevo.officeauto.rest.general_approval;

import java.util.List;

public class GeneralFormSubformDTO {

    private List<String> formFields;

    public List<String> getFormFields() {
        return formFields;
    }
}
