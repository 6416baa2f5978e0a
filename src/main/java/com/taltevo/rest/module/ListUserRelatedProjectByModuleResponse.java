/*
 * Wraps the list of ProjectDTO results of a project-by-module lookup; toString serializes it via
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.module;

import com.taltevo.rest.acl.ProjectDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

public class ListUserRelatedProjectByModuleResponse {
    /**
     * The list reference is stored and returned as is, with no copy.
     */
    private List<ProjectDTO> dtos;

    public List<ProjectDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<ProjectDTO> dtos) {
        this.dtos = dtos;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
