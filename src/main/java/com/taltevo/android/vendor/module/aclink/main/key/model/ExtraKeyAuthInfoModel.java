/*
 * A single-field wrapper that lets a list of key authorization details be serialized as one JSON
 * object. object stays null until it is set.
 */
package com.taltevo.android.vendor.module.aclink.main.key.model;

import com.taltevo.aclink.rest.aclink.KeyAuthInfoDTO;

import java.util.List;

/**
 * The authorization details of a key, passed as JSON to the authorization-info screen.
 */
public class ExtraKeyAuthInfoModel {
    private List<KeyAuthInfoDTO> object;

    public List<KeyAuthInfoDTO> getObject() {
        return object;
    }

    public void setObject(List<KeyAuthInfoDTO> object) {
        this.object = object;
    }
}
