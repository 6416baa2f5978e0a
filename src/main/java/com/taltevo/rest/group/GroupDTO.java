/*
 * Full view of one group, carried by CreateRestResponse, GetRestResponse and the group list
 * responses. It covers identity, display data, per-member fields such as role, status and
 * nickname, flags and several links. Many code-valued fields are raw Bytes, Integers or Strings
 * that enums in this package can decode. Where those enums have fromCode, an unexpected value
 * decodes to null rather than throwing. Some fields have both a getter and a setter and others
 * only a getter; no accessor copies or checks anything.
 */
package com.taltevo.rest.group;

import java.util.List;

public class GroupDTO {

    private String avatarUrl;
    private String name;
    private Long memberCount;
    /**
     * Int-coded policy. GroupJoinPolicy uses 0 for NEED_APPROVE and 1 for FREE and has no
     * fromCode, so callers compare against getCode.
     */
    private Integer joinPolicy;
    /**
     * ClubType.fromCode decodes this; 2 gives ACTIVITY.
     */
    private Byte clubType;
    private Long id;
    private String phoneNumber;
    private String categoryName;
    /**
     * DescriptionType.fromCode decodes this: 0 gives TEXT and 1 gives RICH_TEXT.
     */
    private Byte descriptionType;
    private String description;
    private Long categoryId;
    private String descriptionUrl;
    private Long memberRole;
    /**
     * Kept separate from avatarUrl. Only this field has a setter, so writing it leaves avatarUrl
     * unchanged.
     */
    private String avatar;
    private String tag;
    private Byte touristPostPolicy;
    private Long owningForumId;
    /**
     * GroupPrivacy.fromCode reads this flag: 0 is PRIVATE and 1 is PUBLIC.
     */
    private Byte privateFlag;
    private String shareUrl;
    /**
     * String code for GroupDiscriminator.fromCode, which matches case-sensitively: "FAMILY"
     * decodes, while "family" gives null.
     */
    private String discriminator;
    /**
     * GroupMemberStatus.fromCode decodes this; 3 is WAITING_FOR_ACCEPTANCE.
     */
    private Byte memberStatus;
    private String alias;
    /**
     * GroupNameEmptyFlag.fromCode maps 0 to NO_EMPTY and 1 to EMPTY.
     */
    private Byte isNameEmptyBefore;
    private Long orgId;
    /**
     * GroupMemberMuteNotificationFlag defines only MUTE, as 0, and has no fromCode, so any other
     * value has no matching constant.
     */
    private Byte muteNotificationFlag;
    private String memberNickName;
    private List<GroupMemberSnapshotDTO> topMembers;
    private Byte discussionGroupType;
    private String groupInfo;
    private Long crowdId;
    private String scanJoinUrl;
    private String scanDownloadUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getMemberCount() {
        return memberCount;
    }

    public Integer getJoinPolicy() {
        return joinPolicy;
    }

    public void setJoinPolicy(Integer joinPolicy) {
        this.joinPolicy = joinPolicy;
    }

    public Byte getClubType() {
        return clubType;
    }

    public Long getId() {
        return id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Byte getDescriptionType() {
        return descriptionType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    public Long getMemberRole() {
        return memberRole;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTag() {
        return tag;
    }

    public Byte getTouristPostPolicy() {
        return touristPostPolicy;
    }

    public void setTouristPostPolicy(Byte touristPostPolicy) {
        this.touristPostPolicy = touristPostPolicy;
    }

    public Long getOwningForumId() {
        return owningForumId;
    }

    public Byte getPrivateFlag() {
        return privateFlag;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getDiscriminator() {
        return discriminator;
    }

    public void setDiscriminator(String discriminator) {
        this.discriminator = discriminator;
    }

    public Byte getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(Byte memberStatus) {
        this.memberStatus = memberStatus;
    }

    public String getAlias() {
        return alias;
    }

    public Byte getIsNameEmptyBefore() {
        return isNameEmptyBefore;
    }

    public Long getOrgId() {
        return orgId;
    }

    public Byte getMuteNotificationFlag() {
        return muteNotificationFlag;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    /**
     * Returns the stored list itself, so changes made through it change this DTO.
     */
    public List<GroupMemberSnapshotDTO> getTopMembers() {
        return topMembers;
    }

    public Byte getDiscussionGroupType() {
        return discussionGroupType;
    }

    public String getGroupInfo() {
        return groupInfo;
    }

    public Long getCrowdId() {
        return crowdId;
    }

    public String getScanJoinUrl() {
        return scanJoinUrl;
    }

    public String getScanDownloadUrl() {
        return scanDownloadUrl;
    }
}
