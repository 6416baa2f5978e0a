/*
 * Describes one app icon on the launch pad: its item id, name, icon URL, a router string, an
 * access control type code, its module id and its item width. It is the element of both the
 * category and the default app lists, and toString renders the object through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpadbase;

import com.taltevo.util.StringHelper;

public class AppDTO {
    private Long itemId;
    private String iconUrl;
    /**
     * This is a Byte code, and nothing in this class limits its range.
     */
    private Byte accessControlType;
    /**
     * The router is held as a plain string and is not parsed here.
     */
    private String router;
    private String name;
    private Long moduleId;
    private Integer itemWidth;

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Byte getAccessControlType() {
        return accessControlType;
    }

    public void setAccessControlType(Byte accessControlType) {
        this.accessControlType = accessControlType;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    /** The columns the app's icon spans in its block (1 when unset). */
    public Integer getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(Integer itemWidth) {
        this.itemWidth = itemWidth;
    }
}
