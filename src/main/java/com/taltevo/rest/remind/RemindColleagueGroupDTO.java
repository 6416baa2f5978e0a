/*
 * A named group of ShareMemberDTO members, exposed through getters only.
 */
package com.taltevo.rest.remind;

import java.util.List;

public class RemindColleagueGroupDTO {

    private List<ShareMemberDTO> shareToMembers;
    private String name;

    public List<ShareMemberDTO> getShareToMembers() {
        return shareToMembers;
    }

    public String getName() {
        return name;
    }
}
