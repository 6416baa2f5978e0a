/*
 * A plain holder with no logic. userId starts at 0 and auths at null until their setters run. The
 * list is stored and returned as given, not copied.
 */
package com.taltevo.android.vendor.module.aclink.main.key.model;

import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;

import java.util.ArrayList;

/**
 * The cached keys of one user.
 */
public class UserNewKey {
    private long userId;
    private ArrayList<DoorAuthLiteDTO> auths;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public ArrayList<DoorAuthLiteDTO> getAuths() {
        return auths;
    }

    public void setAuths(ArrayList<DoorAuthLiteDTO> auths) {
        this.auths = auths;
    }
}
