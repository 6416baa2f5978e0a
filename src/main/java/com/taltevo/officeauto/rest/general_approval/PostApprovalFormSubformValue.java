/*
 * Value of a sub-form field: a list of rows, each a PostApprovalFormSubformItemValue, set through
 * setForms.
 */
package com.taltevo.officeauto.rest.general_approval;

import java.util.List;

public class PostApprovalFormSubformValue {

    private List<PostApprovalFormSubformItemValue> forms;

    public void setForms(List<PostApprovalFormSubformItemValue> forms) {
        this.forms = forms;
    }
}
