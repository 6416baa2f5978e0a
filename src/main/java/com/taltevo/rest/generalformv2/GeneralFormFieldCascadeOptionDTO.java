/*
 * One node of a cascading option tree: its text plus child nodes of the same type, nested to any
 * depth.
 */
package com.taltevo.rest.generalformv2;

import java.util.List;

public class GeneralFormFieldCascadeOptionDTO {

    private String text;
    /**
     * Left null when not supplied, since no setter exists, so a walk of the tree must treat null
     * as a leaf.
     */
    private List<GeneralFormFieldCascadeOptionDTO> childOptions;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<GeneralFormFieldCascadeOptionDTO> getChildOptions() {
        return childOptions;
    }
}
