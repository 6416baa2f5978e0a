/*
 * The value of an image form field: a list of PostGeneralFormImageValueItem entries, one for each
 * uploaded file.
 */
package com.taltevo.rest.generalformv2;

import java.util.List;

public class PostGeneralFormImageValue {

    private List<PostGeneralFormImageValueItem> files;

    public List<PostGeneralFormImageValueItem> getFiles() {
        return files;
    }

    public void setFiles(List<PostGeneralFormImageValueItem> files) {
        this.files = files;
    }
}
