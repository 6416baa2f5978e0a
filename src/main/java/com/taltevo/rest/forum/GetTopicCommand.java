/*
 * Request payload for fetching one topic. It names the forum, topic and community by id, plus
 * free-text option and entrance privilege strings. All fields start as null and are filled only
 * through setters.
 */
package com.taltevo.rest.forum;

public class GetTopicCommand {

    private Long forumId;
    private Long topicId;
    private String option;
    private String entrancePrivilege;
    private Long communityId;

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setEntrancePrivilege(String entrancePrivilege) {
        this.entrancePrivilege = entrancePrivilege;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
