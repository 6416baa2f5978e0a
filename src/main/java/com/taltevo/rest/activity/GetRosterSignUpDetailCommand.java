/*
 * Request carrying one activity id, set through its only method.
 */
package com.taltevo.rest.activity;

public class GetRosterSignUpDetailCommand {

    private Long activityId;

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }
}
