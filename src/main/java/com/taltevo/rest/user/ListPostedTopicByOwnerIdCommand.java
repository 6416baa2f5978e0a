/*
 * Request bean with an owner uid, a community id, a list of target type strings and a page anchor.
 * Only pageAnchor can be read back through this class; the other fields are set-only, and all
 * start as null.
 */
package com.taltevo.rest.user;

import java.util.List;

public class ListPostedTopicByOwnerIdCommand {
    private Long communityId;

    private Long ownerUid;
    /**
     * The setter keeps the caller's list itself, so later edits to that list are visible here.
     */
    private List<String> targetTypes;
    private Long pageAnchor;

    public void setOwnerUid(Long ownerUid) {
        this.ownerUid = ownerUid;
    }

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
