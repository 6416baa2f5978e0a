/*
 * Value of a multi-select field: the list of selected option strings, with a getter and a setter.
 */
package com.taltevo.officeauto.rest.general_approval;

import java.util.List;

public class PostApprovalFormMultiSelectValue {

    private List<String> selected;

    public List<String> getSelected() {
        return selected;
    }

    public void setSelected(List<String> selected) {
        this.selected = selected;
    }
}
