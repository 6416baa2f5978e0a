/*
 * Holds a byte type code and a community id, both write-only through setters.
 */
package com.taltevo.rest.servicehotline;

public class HotlineListActiveUserAddress {

    private Byte type;
    private Long communityId;

    public void setType(Byte type) {
        this.type = type;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
