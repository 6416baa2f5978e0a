/*
 * Returns apps in two ways: categoryDtos holds named LaunchPadCategoryDTO groups, each with its
 * own AppDTO list, and defaultDtos holds a flat AppDTO list beside them. Both setters keep the
 * caller's lists, and toString renders the object through StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpad;

import com.taltevo.rest.launchpadbase.AppDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

public class ListAllAppsResponse {
    private List<LaunchPadCategoryDTO> categoryDtos;
    private List<AppDTO> defaultDtos;

    public List<LaunchPadCategoryDTO> getCategoryDtos() {
        return categoryDtos;
    }

    public void setCategoryDtos(List<LaunchPadCategoryDTO> categoryDtos) {
        this.categoryDtos = categoryDtos;
    }

    public List<AppDTO> getDefaultDtos() {
        return defaultDtos;
    }

    public void setDefaultDtos(List<AppDTO> defaultDtos) {
        this.defaultDtos = defaultDtos;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
