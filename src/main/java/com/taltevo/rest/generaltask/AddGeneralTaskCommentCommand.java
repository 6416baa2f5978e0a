/*
 * A request that adds a comment to a task. It holds the task id and the comment text, with a
 * getter and a setter for each.
 */
package com.taltevo.rest.generaltask;

public class AddGeneralTaskCommentCommand {
    private Long taskId;
    private String content;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
