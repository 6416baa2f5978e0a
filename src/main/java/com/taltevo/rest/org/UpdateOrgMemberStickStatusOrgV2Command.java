/*
 * Command naming an organization, a member's detail record and the pin flag to apply; toString
 * gives its JSON form.
 */
package com.taltevo.rest.org;

import com.taltevo.util.StringHelper;

/**
 * 更新成员置顶状态(adminV2)
 */
public class UpdateOrgMemberStickStatusOrgV2Command {

    /**
     * 组织的ID
     */
    private Long orgId;

    /**
     * 被操作的detailId
     */
    private Long detailId;

    /**
     * 0-置顶 1-取消置顶
     */
    private Byte stick;

    /**
     * Leaves every field null, for the setters to fill in.
     */
    public UpdateOrgMemberStickStatusOrgV2Command(){
    }

    /**
     * Stores the three values without any checks, so nulls, or a stick value other than 0 or 1,
     * pass straight through to whatever consumes the command.
     */
    public UpdateOrgMemberStickStatusOrgV2Command(Long orgId, Long detailId, Byte stick){
        this.orgId = orgId;
        this.detailId = detailId;
        this.stick = stick;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public Byte getStick() {
        return stick;
    }

    public void setStick(Byte stick) {
        this.stick = stick;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
