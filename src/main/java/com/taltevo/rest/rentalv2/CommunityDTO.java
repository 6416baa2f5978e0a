package com.taltevo.rest.rentalv2;

public class CommunityDTO {

    private String communityName;

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }
}
