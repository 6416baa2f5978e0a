/*
 * Request holder for a remind tag with owner, target, name and colour. It also carries an id
 * field, set like the others, and exposes no getters.
 */
package com.taltevo.rest.remind.command;

public class CreateRemindTagCommand {

    private Long id;
    private Long ownerId;
    private String name;
    private String colour;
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

    public void setColour(String colour) {
        this.colour = colour;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }
}
