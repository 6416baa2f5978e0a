/*
 * Carries a task id plus Byte status and implicatedChildren values, set only through setters and
 * stored without any range check.
 */
package com.taltevo.rest.generaltask;

public class UpdateGeneralTaskStatusCommand {

    private Long id;
    private Byte implicatedChildren;
    private Byte status;

    public void setId(Long id) {
        this.id = id;
    }

    public void setImplicatedChildren(Byte implicatedChildren) {
        this.implicatedChildren = implicatedChildren;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
