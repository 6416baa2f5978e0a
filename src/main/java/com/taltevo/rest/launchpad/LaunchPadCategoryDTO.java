/*
 * Groups apps under a named category with an icon URL, holding the apps as a list of AppDTO.
 * ListAllAppsResponse gathers these categories, and toString renders the object through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpad;

import com.taltevo.rest.launchpadbase.AppDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

public class LaunchPadCategoryDTO {
    private List<AppDTO> appDtos;
    private String name;
    private String iconUrl;

    public List<AppDTO> getAppDtos() {
        return appDtos;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show in this
     * object.
     */
    public void setAppDtos(List<AppDTO> appDtos) {
        this.appDtos = appDtos;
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

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
