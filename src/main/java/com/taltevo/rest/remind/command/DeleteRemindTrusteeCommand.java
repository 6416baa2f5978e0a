/*
 * Request holder for removing a remind trustee, carrying owner, target detail, record id and
 * target id. Owner and target detail ids can be read back, while the record id and target id are
 * only set.
 */
package com.taltevo.rest.remind.command;

public class DeleteRemindTrusteeCommand {

    private Long ownerId;
    private Long targetDetailId;
    private Long id;
    private Long targetId;

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getTargetDetailId() {
        return targetDetailId;
    }

    public void setTargetDetailId(Long targetDetailId) {
        this.targetDetailId = targetDetailId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }
}
