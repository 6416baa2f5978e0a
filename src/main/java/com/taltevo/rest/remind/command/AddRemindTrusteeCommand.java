/*
 * Mutable request holder for adding a remind trustee. It carries three boxed Long ids, each filled
 * by its own setter, and only ownerId can be read back through a getter.
 */
package com.taltevo.rest.remind.command;

public class AddRemindTrusteeCommand {

    private Long ownerId;
    private Long targetDetailId;
    private Long targetId;

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setTargetDetailId(Long targetDetailId) {
        this.targetDetailId = targetDetailId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }
}
