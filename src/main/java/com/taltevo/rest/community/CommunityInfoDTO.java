/*
 * Holds a community's id, name, alias name and type code as a mutable bean. The find-default,
 * find-nearby and list-all responses in this package carry it as their payload, and toString
 * delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.community;

import com.taltevo.util.StringHelper;

public class CommunityInfoDTO {
    private Long id;
    private String aliasName;
    private String name;
    /**
     * A raw nullable Byte with no enum check, so any value set is kept as given.
     */
    private Byte communityType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Byte getCommunityType() {
        return communityType;
    }

    public void setCommunityType(Byte communityType) {
        this.communityType = communityType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
