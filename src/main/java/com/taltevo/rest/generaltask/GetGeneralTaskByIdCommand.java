/*
 * A request naming one task by id, set through its only setter.
 */
package com.taltevo.rest.generaltask;

public class GetGeneralTaskByIdCommand {

    private Long taskId;

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
