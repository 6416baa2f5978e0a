/*
 * Queries by namespace id and a raw Byte club type; ClubType.fromCode can decode the club type.
 */
package com.taltevo.rest.group;

public class GetGroupParametersCommand {

    private Integer namespaceId;
    private Byte clubType;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setClubType(Byte clubType) {
        this.clubType = clubType;
    }
}
