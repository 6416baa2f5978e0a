/*
 * Holds one user's saved default floors, one entry per elevator group. TikongActivity treats a
 * null model or a null list as having no defaults.
 */
package com.taltevo.android.vendor.module.aclink.main.tikong.model;

import java.util.List;

/**
 * The cached elevator settings of one user: a default floor for each elevator group.
 */
public class DefaultModel {
    private long userId;
    private List<DefaultFloor> list;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public List<DefaultFloor> getList() {
        return list;
    }

    public void setList(List<DefaultFloor> list) {
        this.list = list;
    }
}
