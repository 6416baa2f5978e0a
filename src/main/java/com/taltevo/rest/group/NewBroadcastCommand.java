/*
 * Holds the input for a new broadcast: an owner, named by an id together with a type string, plus
 * the subject and the body text. All four fields are written only through plain setters.
 */
package com.taltevo.rest.group;

public class NewBroadcastCommand {
    private Long ownerId;
    private String ownerType;
    private String subject;
    private String content;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
