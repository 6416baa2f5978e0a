/*
 * Holds the task id and the server's record. The record is typed as Object, so listeners must cast
 * it to the type they expect.
 */
package com.taltevo.android.vendor.modual.task.event;

/**
 * Posted when a comment on a task was saved, with the operation record the server made of it.
 */
public class TaskCommentSucEvent {
    private long taskId;
    private Object operationRecordDTO;

    public TaskCommentSucEvent(long taskId, Object operationRecordDTO) {
        this.taskId = taskId;
        this.operationRecordDTO = operationRecordDTO;
    }

    public long getTaskId() {
        return taskId;
    }

    public Object getOperationRecordDTO() {
        return operationRecordDTO;
    }
}
