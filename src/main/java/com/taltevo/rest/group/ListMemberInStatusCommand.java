/*
 * Selects members of a group by a Byte status and a nullable keyword, paged by an anchor, with a
 * Byte includeCreator switch.
 */
package com.taltevo.rest.group;

public class ListMemberInStatusCommand {

    private Long groupId;
    private String keyword;
    private Byte includeCreator;
    private Long pageAnchor;
    /**
     * GroupMemberStatus.fromCode can decode this; 0 gives ACTIVE.
     */
    private Byte status;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setIncludeCreator(Byte includeCreator) {
        this.includeCreator = includeCreator;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
