/*
 * Response wrapping the list of MomentTagDTO entries, each an id and a name.
 */
package com.taltevo.officeauto.rest.enterprisemoment;

import java.util.List;

public class ListTagsResponse {

    private List<MomentTagDTO> tags;

    public List<MomentTagDTO> getTags() {
        return tags;
    }
}
