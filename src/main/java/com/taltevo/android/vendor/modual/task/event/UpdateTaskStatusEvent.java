/*
 * Carries the changed task and a delete flag. The one-argument constructor covers a status change
 * with delete set to false, so a removal needs the two-argument form.
 */
package com.taltevo.android.vendor.modual.task.event;

import com.taltevo.rest.generaltask.GeneralTaskDTO;

/**
 * Posted when the status of a task changed, or (delete) when it was removed.
 */
public class UpdateTaskStatusEvent {
    private GeneralTaskDTO generalTaskDTO;
    private boolean delete;

    public UpdateTaskStatusEvent(GeneralTaskDTO generalTaskDTO) {
        this(generalTaskDTO, false);
    }

    public UpdateTaskStatusEvent(GeneralTaskDTO generalTaskDTO, boolean delete) {
        this.generalTaskDTO = generalTaskDTO;
        this.delete = delete;
    }

    public GeneralTaskDTO getGeneralTaskDTO() {
        return generalTaskDTO;
    }

    public boolean isDelete() {
        return delete;
    }
}
