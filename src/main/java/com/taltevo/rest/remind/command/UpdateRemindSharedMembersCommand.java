/*
 * Request holder for replacing the members a remind is shared with. It names the owner, the remind
 * by numeric id and string identifier, the new member list and a fixRemindType code.
 */
package com.taltevo.rest.remind.command;

import com.taltevo.rest.remind.ShareMemberDTO;
import java.util.List;

public class UpdateRemindSharedMembersCommand {

    private Long ownerId;
    private Long remindId;
    private String remindIdentifier;
    private List<ShareMemberDTO> shareToMembers;
    /**
     * Byte code matching FixRemindType's values 0, 1 and 2; any other byte is stored as given.
     */
    private Byte fixRemindType;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setRemindId(Long remindId) {
        this.remindId = remindId;
    }

    public void setRemindIdentifier(String remindIdentifier) {
        this.remindIdentifier = remindIdentifier;
    }

    public void setShareToMembers(List<ShareMemberDTO> shareToMembers) {
        this.shareToMembers = shareToMembers;
    }

    public void setFixRemindType(Byte fixRemindType) {
        this.fixRemindType = fixRemindType;
    }
}
