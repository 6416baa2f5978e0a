/*
 * One page of ActivityDTO items plus a nextPageAnchor Long; both have getters only and may be
 * null.
 */
package com.taltevo.rest.activity;

import java.util.List;

public class ListActivitiesReponse {
    private List<ActivityDTO> activities;
    private Long nextPageAnchor;

    public List<ActivityDTO> getActivities() {
        return activities;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
