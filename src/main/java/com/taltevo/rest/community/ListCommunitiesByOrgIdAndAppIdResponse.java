/*
 * Holds the matching projects as a list of ProjectDTO; it has getDtos but no setter.
 */
package com.taltevo.rest.community;

import com.taltevo.rest.acl.ProjectDTO;
import java.util.List;

public class ListCommunitiesByOrgIdAndAppIdResponse {

    private List<ProjectDTO> dtos;

    public List<ProjectDTO> getDtos() {
        return dtos;
    }
}
