/*
 * A RestRequestBase fixed to the add-comment API and AddCommentRestResponse, which also carries a
 * local row id. CommentRequestManager fills an AddCommentCommand, builds this request with it and
 * sends it. The callback can then read getLocalId and getCommand from the request to find the row
 * and its content again.
 */
package com.taltevo.android.comment.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.comment.AddCommentRestResponse;
import com.taltevo.rest.comment.AttachmentDescriptor;

import java.util.List;

/**
 * /comment/addComment: adds a comment to the owner named by ownerToken. localId is the negative id
 * of the row shown while sending, which the answer replaces.
 */
public class AddCommentRequest extends RestRequestBase {
    /**
     * Kept on the request object, not in the command body.
     */
    private long localId;

    public AddCommentRequest(Context context, AddCommentCommand cmd, long localId) {
        super(context, cmd);
        this.localId = localId;
        setApi("/comment/addComment");
        setResponseClazz(AddCommentRestResponse.class);
    }

    public long getLocalId() {
        return localId;
    }

    /**
     * The constructor only accepts an AddCommentCommand, so this cast holds as long as the base
     * class returns the command it was given.
     */
    @Override
    public AddCommentCommand getCommand() {
        return (AddCommentCommand) super.getCommand();
    }

    /** The body of /comment/addComment. */
    public static class AddCommentCommand {
        /**
         * CommentRequestManager.addCommentRequest fills these fields one by one from its arguments
         * without checks, so any of them may be null.
         */
        private String ownerToken;
        private Long parentCommentId;
        private String content;
        private String contentType;
        private List<AttachmentDescriptor> attachments;

        public String getOwnerToken() {
            return ownerToken;
        }

        public void setOwnerToken(String ownerToken) {
            this.ownerToken = ownerToken;
        }

        public Long getParentCommentId() {
            return parentCommentId;
        }

        public void setParentCommentId(Long parentCommentId) {
            this.parentCommentId = parentCommentId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public List<AttachmentDescriptor> getAttachments() {
            return attachments;
        }

        public void setAttachments(List<AttachmentDescriptor> attachments) {
            this.attachments = attachments;
        }
    }
}
