/*
 * Read-only list of PersonalCenterContentCategoryDTO entries returned for a content-category
 * listing.
 */
package com.taltevo.rest.personal_center;

import java.util.List;

public class ListPersonalCenterContentCategoryResponse {

    private List<PersonalCenterContentCategoryDTO> centerContentCategoryDTOS;

    public List<PersonalCenterContentCategoryDTO> getCenterContentCategoryDTOS() {
        return centerContentCategoryDTOS;
    }
}
