/*
 * Pairs a project id with its name.
 */
package com.taltevo.rest.acl;

import com.taltevo.util.StringHelper;

/**
 * A project (community) that a user or an organization can act on.
 */
public class ProjectDTO {
    private Long projectId;
    private String projectName;

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * toString delegates to StringHelper.toJsonString, so logging a ProjectDTO shows whatever form
     * that helper produces for its fields.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
