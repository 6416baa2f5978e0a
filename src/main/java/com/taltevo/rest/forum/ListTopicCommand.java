/*
 * Request payload for listing topics in a forum and community. It carries anchor paging, a publish
 * status, a list of category ids to exclude and several Byte flags. pageAnchor is the only field
 * with a getter.
 */
package com.taltevo.rest.forum;

import java.util.List;

public class ListTopicCommand {
    /**
     * A Byte. The primitive codes from TopicPublishStatus.getCode autobox into it, 0 for PUBLISHED
     * and 1 for DRAFT.
     */
    private Byte publishStatus;

    /**
     * Its Long type matches ListPostCommandResponse.getNextPageAnchor, so the next page can be
     * requested with that value.
     */
    private Long pageAnchor;
    private Long forumId;
    private Byte needTemporary;
    /**
     * Stores the caller's list reference as given, so an empty list and null remain distinct
     * states.
     */
    private List<Long> excludeCategories;
    private Byte mobileClientFlag;
    private Byte visibilityScope;
    private Long communityId;

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public void setNeedTemporary(Byte needTemporary) {
        this.needTemporary = needTemporary;
    }

    public void setExcludeCategories(List<Long> excludeCategories) {
        this.excludeCategories = excludeCategories;
    }

    public void setMobileClientFlag(Byte mobileClientFlag) {
        this.mobileClientFlag = mobileClientFlag;
    }

    public void setVisibilityScope(Byte visibilityScope) {
        this.visibilityScope = visibilityScope;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPublishStatus(Byte publishStatus) {
        this.publishStatus = publishStatus;
    }
}
