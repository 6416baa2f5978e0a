/*
 * Gives a view of one family member through getters only: record id, cell phone, avatar URL, name
 * and user id. With no setters, values arrive by reflection or read null.
 */
package com.taltevo.rest.family;

public class FamilyMemberDTO {

    private Long id;
    private String cellPhone;
    private String memberAvatarUrl;
    private String memberName;
    private Long memberUid;

    public Long getId() {
        return id;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public String getMemberAvatarUrl() {
        return memberAvatarUrl;
    }

    public String getMemberName() {
        return memberName;
    }

    public Long getMemberUid() {
        return memberUid;
    }
}
