/*
 * Carries a keyword search request scoped by namespaceId and communityId, with pageAnchor and
 * pageSize for paging. Every field is boxed and nullable, and no range is enforced here, so a
 * pageSize of 0 or below passes through unchanged. pageAnchor has the same Long type as
 * nextPageAnchor in UserAuthSearchEnterpriseResponse; nothing in these classes links the two.
 * toString renders through StringHelper.toJsonString.
 */
package com.taltevo.rest.userauth;

import com.taltevo.util.StringHelper;

public class UserAuthSearchEnterpriseCommand {
    private Integer namespaceId;
    private String keyword;
    private Long pageAnchor;
    private Integer pageSize;
    private Long communityId;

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

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
