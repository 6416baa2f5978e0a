/*
 * One filled sub-form row. It holds its field items as PostApprovalFormItem entries and has only a
 * setter.
 */
package com.taltevo.officeauto.rest.general_approval;

import java.util.List;

public class PostApprovalFormSubformItemValue {

    private List<PostApprovalFormItem> values;

    public void setValues(List<PostApprovalFormItem> values) {
        this.values = values;
    }
}
