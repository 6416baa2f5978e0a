/*
 * Describes one activity category with an id, a name, an allFlag and two icons, each with a plain
 * getter and setter.
 */
package com.taltevo.rest.activity;

import com.taltevo.util.StringHelper;

public class ActivityCategoryDTO {
    private Long id;
    /**
     * allFlag is a Byte, so compare it with equals against another Byte; null means the flag was
     * never set.
     */
    private Byte allFlag;
    private String name;
    private String iconUrl;
    private String selectedIconUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getAllFlag() {
        return allFlag;
    }

    public void setAllFlag(Byte allFlag) {
        this.allFlag = allFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        this.selectedIconUrl = selectedIconUrl;
    }

    /**
     * toString renders the category through StringHelper.toJsonString, as ProjectDTO and
     * ActivityDTO do.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
