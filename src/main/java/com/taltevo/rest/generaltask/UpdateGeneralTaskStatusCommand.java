package com.taltevo.rest.generaltask;

public class UpdateGeneralTaskStatusCommand {

    private Long id;
    private String implicatedChildren;
    private Byte status;

    public void setId(Long id) {
        this.id = id;
    }

    public void setImplicatedChildren(String implicatedChildren) {
        this.implicatedChildren = implicatedChildren;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
