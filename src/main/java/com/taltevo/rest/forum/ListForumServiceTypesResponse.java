/*
 * Wraps a list of ForumServiceTypeDTO entries, which the getter returns by reference.
 */
package com.taltevo.rest.forum;

import java.util.List;

public class ListForumServiceTypesResponse {

    private List<ForumServiceTypeDTO> dtos;

    public List<ForumServiceTypeDTO> getDtos() {
        return dtos;
    }
}
