/*
 * Action data for an activity entry: a scope code, a category id, publish and live privilege
 * codes, and two style codes. All are boxed and each can be set on its own. toString delegates to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.common;

import com.taltevo.util.StringHelper;

public class ActivityActionData {
    private Byte scope;
    private Long categoryId;
    private Byte publishPrivilege;
    private Byte livePrivilege;
    /**
     * A raw Byte. ActivityListStyleFlag.fromCode accepts the same type and returns null for any
     * code other than 0 or 1.
     */
    private Byte listStyle;
    private Byte style;

    public Byte getScope() {
        return scope;
    }

    public void setScope(Byte scope) {
        this.scope = scope;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Byte getPublishPrivilege() {
        return publishPrivilege;
    }

    public void setPublishPrivilege(Byte publishPrivilege) {
        this.publishPrivilege = publishPrivilege;
    }

    public Byte getLivePrivilege() {
        return livePrivilege;
    }

    public void setLivePrivilege(Byte livePrivilege) {
        this.livePrivilege = livePrivilege;
    }

    public Byte getListStyle() {
        return listStyle;
    }

    public void setListStyle(Byte listStyle) {
        this.listStyle = listStyle;
    }

    public Byte getStyle() {
        return style;
    }

    public void setStyle(Byte style) {
        this.style = style;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
