/*
 * Carries new settings for the group named by groupId: its look, category, tag, join and tourist
 * post policies, description type, contact phone and visibility scope. Every field is a boxed
 * type, so a setting that a caller never sets stays null rather than taking a zero value.
 */
package com.taltevo.rest.group;

public class UpdateGroupCommand {

    private Long groupId;
    private String avatar;
    private String name;
    private String description;
    private Long categoryId;
    private String tag;
    /**
     * joinPolicy is an Integer, while touristPostPolicy, descriptionType and visibilityScope are
     * Byte codes, and the setters take those same types.
     */
    private Integer joinPolicy;
    private Byte touristPostPolicy;
    private Byte descriptionType;
    private String phoneNumber;
    private Byte visibilityScope;
    /**
     * This is set separately from visibilityScope, and nothing in this class checks that both or
     * neither are given.
     */
    private Long visibilityScopeId;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setJoinPolicy(Integer joinPolicy) {
        this.joinPolicy = joinPolicy;
    }

    public void setTouristPostPolicy(Byte touristPostPolicy) {
        this.touristPostPolicy = touristPostPolicy;
    }

    public void setDescriptionType(Byte descriptionType) {
        this.descriptionType = descriptionType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setVisibilityScope(Byte visibilityScope) {
        this.visibilityScope = visibilityScope;
    }

    public void setVisibilityScopeId(Long visibilityScopeId) {
        this.visibilityScopeId = visibilityScopeId;
    }
}
