/*
 * Carries a replacement ActivityDTO. The detail screen adopts any non-null one without an id check
 * and shows its button.
 */
package com.taltevo.android.modual.activity.event;
import com.taltevo.rest.activity.ActivityDTO;

/**
 * The activity shown by the detail screen changed.
 */
public class UpdateActivityDTOEvent {
    private ActivityDTO activityDTO;

    public UpdateActivityDTOEvent(ActivityDTO activityDTO) {
        this.activityDTO = activityDTO;
    }

    public ActivityDTO getActivityDTO() {
        return activityDTO;
    }
}
