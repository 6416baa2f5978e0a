/*
 * Identifies a comment to delete by its id together with an owner token. The token has only a
 * setter.
 */
package com.taltevo.rest.comment;

public class DeleteCommonCommentCommand {
    private String ownerToken;

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOwnerToken(String ownerToken) {
        this.ownerToken = ownerToken;
    }
}
