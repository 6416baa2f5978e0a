/*
 * Gathers the inputs for creating a group: name, description, club type, namespace id, crowd id, a
 * discussion group type and a private flag. It has setters only and does no validation, so each
 * field stays null unless it is set.
 */
package com.taltevo.rest.group;

public class CreateGroupCommand {
    /**
     * Raw Byte that ClubType.fromCode can turn into a constant; an unknown code gives null.
     */
    private Byte clubType;
    private String description;
    private String name;

    private Integer namespaceId;
    private Long crowdId;
    private Byte discussionGroupType;
    private Byte privateFlag;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCrowdId(Long crowdId) {
        this.crowdId = crowdId;
    }

    public void setDiscussionGroupType(Byte discussionGroupType) {
        this.discussionGroupType = discussionGroupType;
    }

    public void setPrivateFlag(Byte privateFlag) {
        this.privateFlag = privateFlag;
    }

    public void setClubType(Byte clubType) {
        this.clubType = clubType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }
}
