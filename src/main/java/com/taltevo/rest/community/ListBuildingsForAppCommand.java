/*
 * Request naming, by a nullable communityId, the community whose buildings are listed.
 */
package com.taltevo.rest.community;

public class ListBuildingsForAppCommand {
    private Long communityId;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
