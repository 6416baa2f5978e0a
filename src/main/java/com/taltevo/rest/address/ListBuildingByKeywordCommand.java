/*
 * Request fields for a keyword building lookup: a community id, a namespace id and a keyword. All
 * of them are nullable and none is checked here.
 */
package com.taltevo.rest.address;

import com.taltevo.util.StringHelper;

public class ListBuildingByKeywordCommand {
    private Long communityId;
    private Integer namespaceId;
    /**
     * The keyword is stored exactly as given; this class does no trimming and no case change.
     */
    private String keyword;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
