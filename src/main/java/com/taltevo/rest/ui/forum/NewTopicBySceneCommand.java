/*
 * Carries everything for posting a topic within a scene: scene token and community, content with
 * subject, tag and content type, action and content categories, embedded JSON and app id,
 * attachments, region visibility, the forum and its entry, module type and category, the current
 * organization, a status and an old id. Every field has a setter only, none a getter, and all are
 * nullable, so nothing here requires any of them to be present.
 */
package com.taltevo.rest.ui.forum;

import com.taltevo.rest.forum.AttachmentDescriptor;
import java.util.List;

public class NewTopicBySceneCommand {
    private Long oldId;
    private Long communityId;
    private String content;
    private String tag;

    private String sceneToken;
    private Long actionCategory;
    private Long contentCategory;
    /**
     * embeddedJson is kept as a plain String; no parsing or validation happens here.
     */
    private String embeddedJson;
    private String targetTag;
    /**
     * setAttachments and setVisibleRegionIds store the caller's list itself, so later changes to
     * that list are seen by this command.
     */
    private List<AttachmentDescriptor> attachments;
    /**
     * Visibility can be given as one visibleRegionId, as a list in visibleRegionIds, or both, with
     * visibleRegionType beside them; nothing here picks between them or checks that they agree.
     */
    private Long visibleRegionId;
    private List<Long> visibleRegionIds;
    private Byte visibleRegionType;
    private Long forumEntryId;
    private Long forumId;
    private Byte moduleType;
    private Long moduleCategoryId;
    private Long currentOrgId;
    private Byte status;
    private String subject;
    private Long embeddedAppId;
    private String contentType;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setActionCategory(Long actionCategory) {
        this.actionCategory = actionCategory;
    }

    public void setContentCategory(Long contentCategory) {
        this.contentCategory = contentCategory;
    }

    public void setEmbeddedJson(String embeddedJson) {
        this.embeddedJson = embeddedJson;
    }

    public void setTargetTag(String targetTag) {
        this.targetTag = targetTag;
    }

    public void setAttachments(List<AttachmentDescriptor> attachments) {
        this.attachments = attachments;
    }

    public void setVisibleRegionId(Long visibleRegionId) {
        this.visibleRegionId = visibleRegionId;
    }

    public void setVisibleRegionIds(List<Long> visibleRegionIds) {
        this.visibleRegionIds = visibleRegionIds;
    }

    public void setVisibleRegionType(Byte visibleRegionType) {
        this.visibleRegionType = visibleRegionType;
    }

    public void setForumEntryId(Long forumEntryId) {
        this.forumEntryId = forumEntryId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public void setModuleType(Byte moduleType) {
        this.moduleType = moduleType;
    }

    public void setModuleCategoryId(Long moduleCategoryId) {
        this.moduleCategoryId = moduleCategoryId;
    }

    public void setCurrentOrgId(Long currentOrgId) {
        this.currentOrgId = currentOrgId;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setEmbeddedAppId(Long embeddedAppId) {
        this.embeddedAppId = embeddedAppId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setOldId(Long oldId) {
        this.oldId = oldId;
    }
}
