/*
 * Community entry with an id and two name fields. Only communityName has a setter, while
 * communityId and name can only be read.
 */
package com.taltevo.rest.rentalv2;

public class CommunityDTO {

    private Long communityId;

    private String name;

    private String communityName;

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getName() {
        return name;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }
}
