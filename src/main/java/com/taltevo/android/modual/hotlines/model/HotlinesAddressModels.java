/*
 * Keeps the five AddressDTO values a hotline conversation needs in a holder that only changeModel
 * fills and the getters read. HotlinesSelectAddressActivity stores one per community when the user
 * picks an address.
 */
package com.taltevo.android.modual.hotlines.model;

import com.taltevo.rest.address.AddressDTO;

/**
 * The address a hotline conversation is about: which organisation (company or family) it
 * belongs to, the address itself and its community. The organisation id travels in the address's
 * cityId and its name in cityName, as the address screens fill them in.
 */
public class HotlinesAddressModels {
    private Long addressId;
    private Long organizationId;
    private String organizationName;
    private String address;
    private Long communityId;

    /** The model of an address; null for null. */
    public static HotlinesAddressModels changeModel(AddressDTO dto) {
        if (dto == null) {
            return null;
        }
        HotlinesAddressModels model = new HotlinesAddressModels();
        model.addressId = dto.getId();
        // The city fields only give the organisation when the AddressDTO was tagged beforehand, as
        // the address selection screen does with the user address id and name.
        model.organizationId = dto.getCityId();
        model.organizationName = dto.getCityName();
        model.address = dto.getAddress();
        model.communityId = dto.getCommunityId();
        return model;
    }

    public Long getAddressId() {
        return addressId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getAddress() {
        return address;
    }

    public Long getCommunityId() {
        return communityId;
    }
}
