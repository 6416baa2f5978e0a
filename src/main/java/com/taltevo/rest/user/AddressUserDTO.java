/*
 * Mutable bean describing one user tied to an address. It holds identity and display data (id,
 * avatarUrl, name, aliasName, capitalPinyin), several Byte codes and flags, the communities and
 * address sites linked to the user, and an OrganizationExtraInfo. Every property is a nullable
 * wrapper or reference with a plain getter and setter, with no defaults and no validation. Its
 * toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.community.CommunityInfoDTO;
import com.taltevo.rest.community.OrganizationExtraInfo;
import com.taltevo.util.StringHelper;

import java.util.List;

public class AddressUserDTO {
    private Long id;
    private String avatarUrl;
    private String name;
    private String aliasName;
    /**
     * Byte wrapper, so null is possible and differs from 0. Match codes with equals, as
     * AddressUserType.fromCode does, rather than assuming a primitive.
     */
    private Byte type;
    private Byte status;
    /**
     * These flags are Bytes rather than booleans, so a third state, null, means unset. This class
     * does not fix which values they may hold.
     */
    private Byte workPlatformFlag;
    private Byte managerFlag;
    /**
     * The list is stored and returned by reference, so a caller that mutates the returned list
     * changes this DTO too.
     */
    private List<CommunityInfoDTO> communityInfoDtos;
    /**
     * This is an independent string. Nothing here derives it from name, so it must be set
     * separately and can disagree with name.
     */
    private String capitalPinyin;
    private List<AddressSiteDTO> addressSiteDtos;
    /**
     * May be null on any instance, so read nested data only after a null check.
     */
    private OrganizationExtraInfo organizationExtraInfo;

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

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getWorkPlatformFlag() {
        return workPlatformFlag;
    }

    public void setWorkPlatformFlag(Byte workPlatformFlag) {
        this.workPlatformFlag = workPlatformFlag;
    }

    public Byte getManagerFlag() {
        return managerFlag;
    }

    public void setManagerFlag(Byte managerFlag) {
        this.managerFlag = managerFlag;
    }

    public List<CommunityInfoDTO> getCommunityInfoDtos() {
        return communityInfoDtos;
    }

    public void setCommunityInfoDtos(List<CommunityInfoDTO> communityInfoDtos) {
        this.communityInfoDtos = communityInfoDtos;
    }

    public String getCapitalPinyin() {
        return capitalPinyin;
    }

    public void setCapitalPinyin(String capitalPinyin) {
        this.capitalPinyin = capitalPinyin;
    }

    public List<AddressSiteDTO> getAddressSiteDtos() {
        return addressSiteDtos;
    }

    public void setAddressSiteDtos(List<AddressSiteDTO> addressSiteDtos) {
        this.addressSiteDtos = addressSiteDtos;
    }

    public OrganizationExtraInfo getOrganizationExtraInfo() {
        return organizationExtraInfo;
    }

    public void setOrganizationExtraInfo(OrganizationExtraInfo organizationExtraInfo) {
        this.organizationExtraInfo = organizationExtraInfo;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
