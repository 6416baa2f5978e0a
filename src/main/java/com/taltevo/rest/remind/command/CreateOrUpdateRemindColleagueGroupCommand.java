/*
 * Request holder for creating or updating a remind colleague group. It holds an id, owner, name,
 * target and the members to share with, each filled by its own setter, with no getters.
 */
package com.taltevo.rest.remind.command;

import com.taltevo.rest.remind.ShareMemberDTO;
import java.util.List;

public class CreateOrUpdateRemindColleagueGroupCommand {

    private Long id;
    private Long ownerId;
    private String name;
    private List<ShareMemberDTO> shareToMembers;
    private Long targetId;

    public void setId(Long id) {
        this.id = id;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The field keeps the caller's list reference rather than a copy, so later changes to that
     * list show through here.
     */
    public void setShareToMembers(List<ShareMemberDTO> shareToMembers) {
        this.shareToMembers = shareToMembers;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }
}
