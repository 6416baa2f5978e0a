/*
 * Filters a group listing by namespace id and pages it by anchor. Community, category, privacy
 * flag, club type and keywords can narrow the listing. Every field is a nullable wrapper set on
 * its own; only pageAnchor can be read back.
 */
package com.taltevo.rest.group;

public class ListGroupsByNamespaceIdCommand {

    private Long pageAnchor;
    private Long communityId;
    private Integer namespaceId;
    /**
     * GroupPrivacy.fromCode can decode this: 0 is PRIVATE and 1 is PUBLIC.
     */
    private Byte privateFlag;
    private String keywords;
    private Long categoryId;
    private Byte clubType;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setPrivateFlag(Byte privateFlag) {
        this.privateFlag = privateFlag;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setClubType(Byte clubType) {
        this.clubType = clubType;
    }
}
