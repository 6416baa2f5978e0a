/*
 * Holds a user id and a raw Byte club type that ClubType.fromCode can decode.
 */
package com.taltevo.rest.group;

public class ListPublicGroupCommand {

    private Long userId;
    private Byte clubType;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setClubType(Byte clubType) {
        this.clubType = clubType;
    }
}
