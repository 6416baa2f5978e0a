/*
 * A mutable result holder. errCode and nextPageAnchor are set after the request. The two lists
 * start empty and are filled in place through their getters, since they have no setters.
 */
package com.taltevo.android.vendor.module.aclink.main.key.model;

import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;

import java.util.ArrayList;

/**
 * One page of the user's keys as the key list shows them: the rows, the keys themselves, the
 * anchor of the next page and the error code of the request (200 when it succeeded).
 */
public class AclinkKey {
    private int errCode;
    private Long nextPageAnchor;
    /**
     * Both lists are handed out directly rather than copied, so callers add to them in place. They
     * are never null.
     */
    private ArrayList<AclinkModel> aclinkModels = new ArrayList<>();
    private ArrayList<DoorAuthLiteDTO> doorAuthLiteDTOs = new ArrayList<>();

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public ArrayList<AclinkModel> getAclinkModels() {
        return aclinkModels;
    }

    public ArrayList<DoorAuthLiteDTO> getDoorAuthLiteDTOs() {
        return doorAuthLiteDTOs;
    }
}
