/*
 * Holds one row of the address switch list as plain data: the address, the community's id, title
 * and type, and a flag. It has no logic; each getter returns what its setter last stored, and an
 * unset field gives null, 0 or false.
 */
package com.taltevo.android.vendor.main.model;

import com.taltevo.android.modual.address.standard.AddressModel;

/**
 * One entry of the address switch list: a community of one of the user's addresses (an
 * organization), with the title to show and the community's type.
 */
public class AddressCategory {
    private AddressModel addressModel;
    /**
     * Boxed, so it stays null until set.
     */
    private Long communityId;
    private String titleName;
    private byte communityType;
    private boolean community;

    public AddressModel getAddressModel() {
        return addressModel;
    }

    public void setAddressModel(AddressModel addressModel) {
        this.addressModel = addressModel;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public byte getCommunityType() {
        return communityType;
    }

    public void setCommunityType(byte communityType) {
        this.communityType = communityType;
    }

    public boolean isCommunity() {
        return community;
    }

    public void setCommunity(boolean community) {
        this.community = community;
    }
}
