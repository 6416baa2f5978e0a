/*
 * Carries a Long id and a memberUid for an approve request; both fields can only be written.
 */
package com.taltevo.rest.family;

public class ApproveMemberCommand {

    private Long id;
    private Long memberUid;

    public void setId(Long id) {
        this.id = id;
    }

    public void setMemberUid(Long memberUid) {
        this.memberUid = memberUid;
    }
}
