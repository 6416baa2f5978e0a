/*
 * A single-field wrapper that lets a list of form titles be serialized as one JSON object. data
 * stays null until setData is called.
 */
package com.taltevo.android.vendor.module.aclink.main.key.model;

import com.taltevo.aclink.rest.aclink.AclinkFormTitlesDTO;

import java.util.List;

/**
 * The custom form fields of a key, passed as JSON to the visitor-authorization screen.
 */
public class ExtraCustomFieldModel {
    private List<AclinkFormTitlesDTO> data;

    public List<AclinkFormTitlesDTO> getData() {
        return data;
    }

    public void setData(List<AclinkFormTitlesDTO> data) {
        this.data = data;
    }
}
