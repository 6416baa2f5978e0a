/*
 * A request to claim an address. It carries a community id, a building given both by name and by
 * id, an apartment name and the member's real name. Every field is a boxed type or a String, so
 * any field left unset is null.
 */
package com.taltevo.rest.address;

import com.taltevo.util.StringHelper;

public class ClaimAddressCommand {
    private Long communityId;
    private String buildingName;
    private String apartmentName;
    /**
     * This sits beside buildingName. Either or both may be filled, and nothing in this class
     * checks which.
     */
    private Long buildingId;
    private String memberRealName;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public String getMemberRealName() {
        return memberRealName;
    }

    public void setMemberRealName(String memberRealName) {
        this.memberRealName = memberRealName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
