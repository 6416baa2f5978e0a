/*
 * A mutable row model. The list binds its comment and maps commentViewType through
 * CommentViewType.fromCode to pick the body layout.
 */
package com.taltevo.android.comment.entity;

import com.taltevo.rest.comment.CommentDTO;

/**
 * A comment row: the comment, how its body is shown and, for one sent from here, its send state.
 */
public class CommentDTOWrapper {
    public enum SendStatus {
        IDLE, PROCESSING, FAIL
    }

    private CommentDTO commentDTO;
    /**
     * Starts as IDLE and changes only through setSendStatus.
     */
    private SendStatus sendStatus = SendStatus.IDLE;
    /**
     * A CommentViewType code. The default 0 is NONE, so a row whose type was never set shows no
     * body.
     */
    private int commentViewType;

    public CommentDTOWrapper(CommentDTO commentDTO) {
        this.commentDTO = commentDTO;
    }

    public CommentDTO getCommentDTO() {
        return commentDTO;
    }

    public void setCommentDTO(CommentDTO commentDTO) {
        this.commentDTO = commentDTO;
    }

    public SendStatus getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(SendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getCommentViewType() {
        return commentViewType;
    }

    public void setCommentViewType(int commentViewType) {
        this.commentViewType = commentViewType;
    }
}
