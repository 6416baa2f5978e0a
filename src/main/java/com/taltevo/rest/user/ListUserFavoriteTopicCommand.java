/*
 * Request bean naming a community, a list of target-type strings and a page anchor; boxed and
 * reference types let each field stay null when omitted.
 */
package com.taltevo.rest.user;

import java.util.List;

public class ListUserFavoriteTopicCommand {
    private Long communityId;

    private List<String> targetTypes;
    private Long pageAnchor;

    public void setTargetTypes(List<String> targetTypes) {
        this.targetTypes = targetTypes;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
