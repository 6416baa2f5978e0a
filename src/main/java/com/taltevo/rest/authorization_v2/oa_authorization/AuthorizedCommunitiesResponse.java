/*
 * Answers which projects are in reach, either as a list of project DTOs or as a flag for every
 * project. The two are set independently.
 */
package com.taltevo.rest.authorization_v2.oa_authorization;

import com.taltevo.discover.ItemType;
import com.taltevo.rest.acl.ProjectDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * The ItemType annotation names ProjectDTO, the list element type. Readers that
 * rely on the annotation see ProjectDTO.
 */
public class AuthorizedCommunitiesResponse {

    //项目范围
    @ItemType(ProjectDTO.class)
    List<ProjectDTO> authorizedCommunities;

    //项目指定范围标识，1-全部项目
    Byte allCommunityFlag;

    public AuthorizedCommunitiesResponse() {
    }

    /**
     * The fields are package-private, so other classes in this package can read or change them
     * without going through these accessors.
     */
    public AuthorizedCommunitiesResponse(List<ProjectDTO> authorizedCommunities, Byte allCommunityFlag) {
        this.authorizedCommunities = authorizedCommunities;
        this.allCommunityFlag = allCommunityFlag;
    }

    public List<ProjectDTO> getAuthorizedCommunities() {
        return authorizedCommunities;
    }

    public void setAuthorizedCommunities(List<ProjectDTO> authorizedCommunities) {
        this.authorizedCommunities = authorizedCommunities;
    }

    /**
     * A boxed Byte that may be null. Nothing here clears the list when the flag is set.
     */
    public Byte getAllCommunityFlag() {
        return allCommunityFlag;
    }

    public void setAllCommunityFlag(Byte allCommunityFlag) {
        this.allCommunityFlag = allCommunityFlag;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
