/*
 * Bean for one personal-centre setting: its name, link URL, type, visibility, group and how the
 * client opens it. Setters store values as given, and toString delegates to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.personal_center;

import com.taltevo.util.StringHelper;

public class PersonalCenterSettingDTO {
    /**
     * Same Byte type as the ClientHandlerType codes, so ClientHandlerType.fromCode can decode it;
     * that gives null for null or an unknown code.
     */
    private Byte clientHandlerType;
    private String linkUrl;
    private Integer type;
    /**
     * Boxed, so null stays distinct from any stored flag value.
     */
    private Byte showable;
    private String name;
    private Byte groupType;

    public Byte getClientHandlerType() {
        return clientHandlerType;
    }

    public void setClientHandlerType(Byte clientHandlerType) {
        this.clientHandlerType = clientHandlerType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Byte getShowable() {
        return showable;
    }

    public void setShowable(Byte showable) {
        this.showable = showable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Byte getGroupType() {
        return groupType;
    }

    public void setGroupType(Byte groupType) {
        this.groupType = groupType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
