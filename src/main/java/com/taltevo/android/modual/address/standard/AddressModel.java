/*
 * Plain data holder for one cached address, with a getter and setter for each field. AddressHelper
 * stores it as JSON and compares two models by that JSON, so any field added here also decides
 * whether the current address changed. The address and the community list are kept as JSON strings
 * and parsed by their users, as CommunityHelper does with communityInfoListJson.
 */
package com.taltevo.android.modual.address.standard;

import java.io.Serializable;

/**
 * One address of the user, as kept in the address cache: a family or an organization (type, an
 * AddressUserType code), the membership status (a GroupMemberStatus code), the address as the server
 * sent it (JSON) and the communities it belongs to (JSON list).
 */
public class AddressModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so a model can lack an id; AddressHelper then reports id 0.
     */
    private Long id;
    private String avatarUrl;
    private String name;
    private String aliasName;
    /**
     * Type, flags and counts are primitives, so they read as 0 until set.
     */
    private byte type;
    private int status;
    private int memberCount;
    private byte workplatformFlag;
    private String addressJson;
    private byte managerFlag;
    /**
     * A JSON list of CommunityInfoDTO; CommunityHelper parses it to find whether the address
     * belongs to a given community.
     */
    private String communityInfoListJson;
    private String capitalPinyin;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public byte getWorkplatformFlag() {
        return workplatformFlag;
    }

    public void setWorkplatformFlag(byte workplatformFlag) {
        this.workplatformFlag = workplatformFlag;
    }

    public String getAddressJson() {
        return addressJson;
    }

    public void setAddressJson(String addressJson) {
        this.addressJson = addressJson;
    }

    public byte getManagerFlag() {
        return managerFlag;
    }

    public void setManagerFlag(byte managerFlag) {
        this.managerFlag = managerFlag;
    }

    public String getCommunityInfoListJson() {
        return communityInfoListJson;
    }

    public void setCommunityInfoListJson(String communityInfoListJson) {
        this.communityInfoListJson = communityInfoListJson;
    }

    public String getCapitalPinyin() {
        return capitalPinyin;
    }

    public void setCapitalPinyin(String capitalPinyin) {
        this.capitalPinyin = capitalPinyin;
    }

    /**
     * The alias when there is one, otherwise the name.
     */
    public String getDisplayName() {
        // A blank alias counts as missing: alias "  " with name "Home" gives "Home". The result is
        // null when the alias is missing and the name is null.
        return aliasName == null || aliasName.trim().isEmpty() ? name : aliasName;
    }
}
