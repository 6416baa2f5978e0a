/*
 * Holds a list of submitted form items, which can be read only through getValues.
 */
package com.taltevo.officeauto.rest.general_approval;

import java.util.List;

public class PostGeneralFormDTO {

    private List<PostApprovalFormItem> values;

    public List<PostApprovalFormItem> getValues() {
        return values;
    }
}
