/*
 * Carries the updated ActivityDTO. The detail screen takes it only when the DTO's activity id is
 * non-null and matches its own.
 */
package com.taltevo.android.modual.activity.event;
import com.taltevo.rest.activity.ActivityDTO;

/**
 * A sign-up to this activity was cancelled.
 */
public class CancelSignUpEvent {
    private ActivityDTO activityDTO;

    public CancelSignUpEvent(ActivityDTO activityDTO) {
        this.activityDTO = activityDTO;
    }

    public ActivityDTO getActivityDTO() {
        return activityDTO;
    }
}
