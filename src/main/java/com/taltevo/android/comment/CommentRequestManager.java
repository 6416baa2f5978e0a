/*
 * Static helpers, each of which builds one comment command, wraps it in a request with its API
 * path and response class, and hands it to send. send gives the request its id from
 * CommentRequestCode and the caller's callback. It then queues the result of request.call() with
 * RestRequestManager, so one callback can serve all three calls and tell the answers apart by id.
 */
package com.taltevo.android.comment;

import android.content.Context;

import com.taltevo.android.comment.request.AddCommentRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.comment.AttachmentDescriptor;
import com.taltevo.rest.comment.DeleteCommonCommentCommand;
import com.taltevo.rest.comment.ListCommentsCommand;
import com.taltevo.rest.comment.ListCommentsRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The comment calls, each answered to the callback under the ids of CommentRequestCode.
 */
public class CommentRequestManager implements CommentRequestCode {

    /**
     * pageAnchor and pageSize go into the command unchanged. The answer is parsed as
     * ListCommentsRestResponse and tagged REQUEST_LIST_COMMENTS.
     */
    public static void listCommentsRequest(Context context, String ownToken, Long pageAnchor, int pageSize, RestCallback callback) {
        ListCommentsCommand cmd = new ListCommentsCommand();
        cmd.setOwnerToken(ownToken);
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(pageSize);
        RestRequestBase request = new RestRequestBase(context, cmd);
        request.setApi("/comment/listComments");
        request.setResponseClazz(ListCommentsRestResponse.class);
        send(context, request, REQUEST_LIST_COMMENTS, callback);
    }

    /**
     * AddCommentRequest sets its own API path and response class. localId travels with the
     * request, so the answer can be matched to the row shown while sending.
     */
    public static void addCommentRequest(Context context, String ownToken, Long parentCommentId, String content,
                                         String contentType, List<AttachmentDescriptor> attachments, long localId,
                                         RestCallback callback) {
        AddCommentRequest.AddCommentCommand cmd = new AddCommentRequest.AddCommentCommand();
        cmd.setOwnerToken(ownToken);
        cmd.setParentCommentId(parentCommentId);
        cmd.setContent(content);
        cmd.setContentType(contentType);
        cmd.setAttachments(attachments);
        send(context, new AddCommentRequest(context, cmd, localId), REQUEST_ADD_COMMENT, callback);
    }

    public static void deleteCommentRequest(Context context, Long id, String ownToken, RestCallback callback) {
        DeleteCommonCommentCommand cmd = new DeleteCommonCommentCommand();
        cmd.setId(id);
        cmd.setOwnerToken(ownToken);
        RestRequestBase request = new RestRequestBase(context, cmd);
        request.setApi("/comment/deleteComment");
        request.setResponseClazz(RestResponseBase.class);
        send(context, request, REQUEST_DELETE_COMMENT, callback);
    }

    private static void send(Context context, RestRequestBase request, int id, RestCallback callback) {
        request.setId(id);
        request.setRestCallback(callback);
        RestRequestManager.addRequest(request.call(), context);
    }
}
