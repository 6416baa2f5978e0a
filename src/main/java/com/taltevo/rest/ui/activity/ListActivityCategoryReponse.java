/*
 * Holds a list of ActivityCategoryDTO behind a getter only, so it is null unless set reflectively.
 */
package com.taltevo.rest.ui.activity;

import com.taltevo.rest.activity.ActivityCategoryDTO;
import java.util.List;

public class ListActivityCategoryReponse {

    private List<ActivityCategoryDTO> activityCategoryList;

    public List<ActivityCategoryDTO> getActivityCategoryList() {
        return activityCategoryList;
    }
}
