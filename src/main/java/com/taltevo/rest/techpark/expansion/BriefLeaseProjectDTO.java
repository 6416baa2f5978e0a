/*
 * Holds a writable project name and a Long project id that has no setter here, so the id stays
 * null unless it is filled from outside.
 */
package com.taltevo.rest.techpark.expansion;

public class BriefLeaseProjectDTO {

    private String projectName;
    private Long projectId;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public Long getProjectId() {
        return projectId;
    }
}
