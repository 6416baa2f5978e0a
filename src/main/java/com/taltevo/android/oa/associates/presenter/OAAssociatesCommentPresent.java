/*
 * Drives a paged comment list that shows a comment optimistically before the server has it, and
 * supports replying, resending, deleting and reporting, sitting between an ICommentView and the
 * CommentRequestManager and UploadRequest calls. The owner token must be set before anything is
 * loaded or sent. Loading pages through a server anchor, while each send first inserts a
 * placeholder row at the top of mCommentDTOWrappers under a negative local id. Text goes straight
 * to an add-comment request; an image is uploaded first, and onUploadComplete then issues the
 * add-comment request with the uploaded URI. REST callbacks keyed by request id 1000 (list), 1001
 * (add) and 1002 (delete) swap the placeholder for the server comment, mark it failed, or drop
 * deleted rows, keeping mCommentCount in step.
 */
package com.taltevo.android.oa.associates.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRequestCode;
import com.taltevo.android.comment.CommentRequestManager;
import com.taltevo.android.comment.CommentUtils;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.comment.OnItemClickListener;
import com.taltevo.android.comment.OnItemLongClickListener;
import com.taltevo.android.comment.entity.CommentDTOWrapper;
import com.taltevo.android.comment.request.AddCommentRequest;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.comment.AddCommentRestResponse;
import com.taltevo.rest.comment.AttachmentDTO;
import com.taltevo.rest.comment.AttachmentDescriptor;
import com.taltevo.rest.comment.CommentDTO;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.comment.DeleteCommonCommentCommand;
import com.taltevo.rest.comment.ListCommentsCommand;
import com.taltevo.rest.comment.ListCommentsRestResponse;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class OAAssociatesCommentPresent implements ICommentPresent, CommentRequestCode, RestCallback, UploadRestCallback,
        OnItemLongClickListener, OnItemClickListener {
    private BaseFragmentActivity mContext;
    private ICommentView mView;
    /**
     * Used only when a long click passes it to CommentUtils.reportComment; setTargetType replaces
     * the default.
     */
    private Byte mTargetType = ReportConstant.TARGET_TYPE_TOPIC; // for report.

    /**
     * Told after each successful add, with the placeholder's local id and the server comment, so
     * another component can replace its own copy.
     */
    private OnUpdateCommentListener listener;
    /**
     * Passed with every list, add and delete request; while it is empty, loadCommentList returns
     * without requesting anything.
     */
    private String mOwnToken;// for request.
    /**
     * Taken from the last list response (null counts as 0), then kept locally: one more per
     * confirmed add, one fewer per confirmed delete, never below zero.
     */
    private long mCommentCount;

    /**
     * The list the view renders; getList hands out this same instance. Local sends and confirmed
     * adds go in at index 0, while listed pages are appended at the end.
     */
    private List<CommentDTOWrapper> mCommentDTOWrappers = new ArrayList<>();
    /**
     * Null asks for the first page, and a response to a null-anchor request clears the list before
     * appending. After each list response it holds the server's next anchor, and null then means
     * there are no more pages.
     */
    private Long mPageAnchor = null;
    /**
     * Set when the user taps someone else's comment; it is sent as the parent of every following
     * comment until clearParentComment or the setter resets it.
     */
    private Long mParentCommentId;
    private String mParentCommentName;
    /**
     * Placeholder row built by the latest sendText call; null when that call queued nothing.
     */
    private CommentDTOWrapper sendCache;

    public OAAssociatesCommentPresent(BaseFragmentActivity context, ICommentView view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * Asks for up to 10 comments from mPageAnchor; the answer arrives in onRestComplete case 1000,
     * which clears the loading and refreshing states.
     */
    public void loadCommentList() {
        if (TextUtils.isEmpty(mOwnToken)) {
            return;
        }

        mView.setLoading(true);
        CommentRequestManager.listCommentsRequest(mContext, mOwnToken, mPageAnchor, 10, this);
    }

    public void clearParentComment() {
        mParentCommentId = null;
        mParentCommentName = null;
    }

    /**
     * Call before loadCommentList to restart from the first page; the list itself is only cleared
     * once that response arrives.
     */
    public void clearPageAnchor() {
        mPageAnchor = null;
    }

    public Long getParentCommentId() {
        return mParentCommentId;
    }

    public void upload(String contentType, Image image, int localId) {
        // The local id becomes the upload's request id, so onUploadComplete and onUploadFailed can
        // find the placeholder row again.
        UploadRequest uploadRequest = new UploadRequest(mContext, image.urlPath, this);
        uploadRequest.setNeedCompress(image.needCompress);
        uploadRequest.setId(localId);
        uploadRequest.call();

        mView.showProgressMsg(mContext.getString(R.string.comment_send_in_the));
    }

    /**
     * With a non-empty image list, the first image and the text go out together as one image
     * comment and any further images are ignored. Text alone becomes a text comment. With neither,
     * no row is added, but the empty view is still hidden and the input reset.
     */
    public void sendText(String content, List<Image> images) {
        sendCache = null;

        String replyFormat = "";
        // While a reply target is set, a reply prefix naming it is put before the text, both in
        // the placeholder and in what is sent.
        if (!TextUtils.isEmpty(mParentCommentName)) {
            replyFormat = mContext.getString(R.string.forum_comment_reply_to, mParentCommentName);
        }

        if (images.size() > 0) {
            List<AttachmentDTO> attachmentDTOS = new ArrayList<>();
            AttachmentDTO attachment = new AttachmentDTO();
            attachment.setContentType(ContentType.IMAGE.getCode());
            attachment.setContentUrl(images.get(0).urlPath);
            attachmentDTOS.add(attachment);

            sendCache = CommentUtils.createSendCache(mContext, mOwnToken, mParentCommentId, replyFormat + content, ContentType.IMAGE.getCode(), attachmentDTOS);
            // Negative id taken from the placeholder's identity hash, e.g. a hash of 123456 gives
            // -123456. Later callbacks match rows on this value, through the request's local id or
            // the upload id.
            int localId = 0 - System.identityHashCode(sendCache);
            sendCache.getCommentDTO().setId(Long.valueOf(localId));
            mCommentDTOWrappers.add(0, sendCache);

            // No add-comment request is sent yet; onUploadComplete sends it once the image has a
            // server URI.
            upload(ContentType.IMAGE.getCode(), images.get(0), localId);
            mView.notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(content)) {
            sendCache = CommentUtils.createSendCache(mContext, mOwnToken, mParentCommentId, replyFormat + content, ContentType.TEXT.getCode(), null);
            int localId = 0 - System.identityHashCode(sendCache);
            sendCache.getCommentDTO().setId(Long.valueOf(localId));
            mCommentDTOWrappers.add(0, sendCache);

            // The local id travels with the request, so case 1001 in onRestComplete, onRestError
            // and the QUIT state can each find this placeholder.
            CommentRequestManager.addCommentRequest(
                    mContext,
                    mOwnToken,
                    mParentCommentId,
                    replyFormat + content,
                    ContentType.TEXT.getCode(),
                    null,
                    Long.valueOf(localId),
                    this
            );
            mView.notifyDataSetChanged();
        }

        mView.showEmptyView(false);
        mView.inputReset();
    }

    public CommentDTO getCacheDto() {
        return null == sendCache ? null : sendCache.getCommentDTO();
    }

    public void setOwnToken(String ownToken) {
        this.mOwnToken = ownToken;
    }

    /*************************************  Activity *******************************************/

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1001 previews the photo stored at the view's camera path; 1002 previews the
        // Image list in the "files" extra. Both only show a preview, and nothing is sent before
        // sendText.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    ArrayList<Image> imageList = new ArrayList<>();
                    String cameraPicturePath = mView.getCameraPicturePath();
                    imageList.add(new Image(cameraPicturePath));
                    mView.showPreviewImg(imageList);
                    break;
                case 1002:
                    if (data != null) {
                        ArrayList<Image> localMediaList = data.getParcelableArrayListExtra("files");
                        mView.showPreviewImg(localMediaList);
                    }
                    break;
            }
        }
    }

    public List<CommentDTOWrapper> getList() {
        return mCommentDTOWrappers;
    }

    public void setTargetType(Byte targetType) {
        mTargetType = targetType;
    }

    /***************************************** RestCallback *******************************************/
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 1000:
                mView.setRefreshing(false);
                mView.setLoading(false);
                // A request made with a null anchor was a first-page load or refresh, so the old
                // rows are replaced; any other page is appended.
                if (((ListCommentsCommand) request.getCommand()).getPageAnchor() == null) {
                    mCommentDTOWrappers.clear();
                }

                ListCommentsRestResponse listCommentsRestResponse = (ListCommentsRestResponse) response;
                mPageAnchor = listCommentsRestResponse.getResponse().getNextPageAnchor();
                List<CommentDTO> dtoList = listCommentsRestResponse.getResponse().getCommentDtos();
                if (dtoList != null && dtoList.size() > 0) {
                    for (CommentDTO commentDTO : dtoList) {
                        mCommentDTOWrappers.add(CommentUtils.wrap(commentDTO));
                    }
                }

                // update comment cnt.
                mCommentCount = listCommentsRestResponse.getResponse().getCommentCount() == null ? 0 : listCommentsRestResponse.getResponse().getCommentCount();

                // More pages exist only while the server returned a next anchor.
                mView.setHasMore(mPageAnchor != null);
                mView.updateCommentCount(mCommentCount);
                mView.notifyDataSetChanged();
                break;
            case 1001:
                if (!(request instanceof AddCommentRequest)) {
                    return false;
                }

                AddCommentRequest addCommentRequest = (AddCommentRequest) request;
                // 有附件时, 提示已发送并关闭进度框
                if (addCommentRequest.getCommand().getAttachments() != null) {
                    ToastManager.show(mContext, mContext.getString(R.string.comment_is_send));
                    mView.dismissProgress();
                }

                // 删除发送中的那条数据
                for (CommentDTOWrapper dto : mCommentDTOWrappers) {
                    // The placeholder carries the negative local id given to it in sendText or
                    // reused by a resend.
                    if (dto.getCommentDTO().getId() == addCommentRequest.getLocalId()) {
                        mCommentDTOWrappers.remove(dto);
                        break;
                    }
                }

                AddCommentRestResponse addCommentRestResponse = (AddCommentRestResponse) response;
                CommentDTO commentDTO = addCommentRestResponse.getResponse();
                // 在第一条插入刚刚添加的评论
                commentDTO.setCreateTime(Timestamp.valueOf(DateUtils.getCurrentTime()));
                mCommentDTOWrappers.add(0, CommentUtils.wrap(commentDTO));
                mView.notifyDataSetChanged();

                // Pre-increment, so the view gets the new total at once: 5 becomes 6.
                mView.updateCommentCount(++mCommentCount);

                if (listener != null) {
                    listener.onUpdateComment(addCommentRequest.getLocalId(), commentDTO);
                }
                break;
            case 1002:
                // Removes the first row whose id matches the deleted one, if any; the count then
                // drops by one but is never pushed below zero.
                long id = ((DeleteCommonCommentCommand) request.getCommand()).getId();
                for (CommentDTOWrapper itemWrapper : mCommentDTOWrappers) {
                    if (itemWrapper.getCommentDTO().getId() == id) {
                        mCommentDTOWrappers.remove(itemWrapper);
                        break;
                    }
                }
                mView.notifyDataSetChanged();

                if (mCommentCount <= 0) {
                    mView.updateCommentCount(0);
                } else {
                    mView.updateCommentCount(--mCommentCount);
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errMsg) {
        switch (request.getId()) {
            case 1000:
                mView.setLoading(false);
                mView.setRefreshing(false);
                break;
            case 1001:
                if (!(request instanceof AddCommentRequest)) {
                    return false;
                }

                // 添加评论失败, 将更新条目状态为发送失败
                if (request.getErrCode() == 10000) {
                    AlertDialog dialog = new AlertDialog.Builder(mContext)
                            .setMessage(R.string.content_contains_improper_words)
                            .setPositiveButton(R.string.forum_know, null)
                            .create();
                    dialog.show();
                } else {
                    ToastManager.show(mContext, Utils.isNullString(errMsg) ? mContext.getString(R.string.send_failed) : errMsg);
                }
                // 更新失败条目状态为 失败
                updateSendFailItem(((AddCommentRequest) request).getLocalId());
                // Only image sends carry attachments and only they showed a progress message, so
                // only they dismiss it.
                if (((AddCommentRequest) request).getCommand().getAttachments() != null) {
                    mView.dismissProgress();
                }
                return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Refreshing is cleared on every state change. QUIT on an add-comment request is handled
        // like an error: the row is marked failed and any progress dismissed.
        mView.setRefreshing(false);
        switch (state) {
            case DONE:
                if (request.getId() == 1000) {
                    mView.setLoading(false);
                }
                break;
            case QUIT:
                if (request.getId() == 1000) {
                    mView.setLoading(false);
                } else if (request.getId() == 1001) {
                    updateSendFailItem(((AddCommentRequest) request).getLocalId());
                    if (((AddCommentRequest) request).getCommand().getAttachments() != null) {
                        mView.dismissProgress();
                    }
                }
                break;
        }
    }


    /***************************************** UploadRestCallback *******************************************/

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // Without a response the placeholder is left as it is.
        if (response == null) {
            return;
        }
        CommentDTOWrapper itemWrapper = findWrapperItemById(request.getId());
        // Continues only when the row still exists and holds an attachment, because its content
        // type is copied from that attachment.
        if (itemWrapper == null || itemWrapper.getCommentDTO().getAttachments() == null || itemWrapper.getCommentDTO().getAttachments().size() <= 0) {
            return;
        }

        UploadedUri uploadedUri = response.getResponse();
        AttachmentDescriptor descriptor = new AttachmentDescriptor();
        descriptor.setContentType(itemWrapper.getCommentDTO().getAttachments().get(0).getContentType());
        // The server's URI for the upload is what gets attached to the comment.
        descriptor.setContentUri(uploadedUri.getUri());
        List<AttachmentDescriptor> attachments = new ArrayList<>();
        attachments.add(descriptor);

        // Parent, content, type and negative id all come from the placeholder, so first sends and
        // resends follow the same path.
        CommentRequestManager.addCommentRequest(
                mContext,
                mOwnToken,
                itemWrapper.getCommentDTO().getParentCommentId(),
                itemWrapper.getCommentDTO().getContent(),
                itemWrapper.getCommentDTO().getContentType(),
                attachments,
                itemWrapper.getCommentDTO().getId(),
                this
        );
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errMsg) {
        // The upload id is the row's local id, so it is that placeholder that turns failed.
        ToastManager.show(mContext, mContext.getString(R.string.send_failed));

        mView.dismissProgress();
        // 将此条添加评论数据更新为失败状态
        updateSendFailItem(request.getId());
    }

    @Override
    public void onItemClick(int position, CommentDTOWrapper wrapper) {
        // Nothing happens unless the access check passes.
        if (!AccessController.verify(mContext, Access.AUTH)) {
            return;
        }

        // Someone else's comment becomes the reply target and focuses the input with a reply
        // prompt. Your own failed comment opens the resend or delete choice. Your own other
        // comments go to CommentUtils.deleteComment with this presenter as callback.
        if (wrapper.getCommentDTO().getCreatorUid() != UserInfoCache.getUid()) {
            mParentCommentId = wrapper.getCommentDTO().getId();
            mParentCommentName = wrapper.getCommentDTO().getCreatorNickName();

            mView.focusReplyComment(mContext.getString(R.string.comment_reply_format, wrapper.getCommentDTO().getCreatorNickName()));
        } else if (wrapper.getSendStatus() == CommentDTOWrapper.SendStatus.FAIL) {
            resendComment(wrapper);
        } else {
            CommentUtils.deleteComment(mContext, wrapper.getCommentDTO().getId(), mOwnToken, this);
        }
    }

    @Override
    public void onItemLongClick(int position, CommentDTOWrapper wrapper) {
        if (!AccessController.verify(mContext, Access.AUTH)) {
            return;
        }

        // 举报
        if (wrapper != null) {
            CommentUtils.reportComment(mContext, wrapper, mTargetType);
        }
    }

    /**
     * Marks the first row with the given id as failed and refreshes the view; if no row matches,
     * nothing changes and no refresh happens.
     */
    private void updateSendFailItem(long localId) {
        for (CommentDTOWrapper dto : mCommentDTOWrappers) {
            if (dto.getCommentDTO().getId() == localId) {
                dto.setSendStatus(CommentDTOWrapper.SendStatus.FAIL);
                mView.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Linear search by comment id; returns null when no row matches.
     */
    private CommentDTOWrapper findWrapperItemById(long id) {
        for (CommentDTOWrapper dto : mCommentDTOWrappers) {
            if (dto.getCommentDTO().getId() == id) {
                return dto;
            }
        }
        return null;
    }

    /**
     * Offers a bottom sheet with resend (item id 0) and delete (item id 1); the view is refreshed
     * after either choice.
     */
    private void resendComment(final CommentDTOWrapper wrapper) {
        ArrayList<BottomDialogItem> itemList = new ArrayList<>();
        itemList.add(new BottomDialogItem(0, R.string.context_menu_resend, 0));
        itemList.add(new BottomDialogItem(1, R.string.button_delete, 1));
        new BottomDialog(mContext, itemList, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                if (item.id == 0) {
                    // The row goes back to processing before the retry, so a further failure can
                    // mark it failed again.
                    wrapper.setSendStatus(CommentDTOWrapper.SendStatus.PROCESSING);

                    if (wrapper.getCommentDTO().getAttachments() != null && wrapper.getCommentDTO().getAttachments().size() > 0) {
                        // The attachment's content URL is taken as a local image and uploaded
                        // again. intValue turns the negative id back into the int upload id, e.g.
                        // -123456 stays -123456, so onUploadComplete finds this same row.
                        Image image = new Image(wrapper.getCommentDTO().getAttachments().get(0).getContentUrl());
                        upload(wrapper.getCommentDTO().getAttachments().get(0).getContentType(), image, wrapper.getCommentDTO().getId().intValue());
                    } else {
                        CommentRequestManager.addCommentRequest(
                                mContext,
                                mOwnToken,
                                wrapper.getCommentDTO().getParentCommentId(),
                                wrapper.getCommentDTO().getContent(),
                                wrapper.getCommentDTO().getContentType(),
                                null,
                                wrapper.getCommentDTO().getId(),
                                OAAssociatesCommentPresent.this
                        );
                    }
                } else if (item.id == 1) {
                    // Deleting here only drops the unsent row from the list; no server request is
                    // made and the count does not change.
                    mCommentDTOWrappers.remove(wrapper);
                }

                mView.notifyDataSetChanged();
            }
        }).show();
    }

    /**
     * Returns the same value as getParentCommentId.
     */
    public Long getmParentCommentId() {
        return mParentCommentId;
    }

    public void setmParentCommentId(Long mParentCommentId) {
        this.mParentCommentId = mParentCommentId;
    }

    public String getmParentCommentName() {
        return mParentCommentName;
    }

    public void setmParentCommentName(String mParentCommentName) {
        this.mParentCommentName = mParentCommentName;
    }

    /**
     * Deletes a comment without asking again; the listener hears whether the server took it.
     */
    public void delete(Long id, String ownToken, final CommentPresent.OnCommentListener onCommentListener) {
        CommentRequestManager.deleteCommentRequest(mContext, id, ownToken, new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                onCommentListener.onSuccess();
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
                onCommentListener.onFailed();
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
    }

    public void setOnUpdateCommentListener(OnUpdateCommentListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by whatever must replace a sent placeholder, matched by its local id, with the
     * confirmed comment.
     */
    public interface OnUpdateCommentListener {
        void onUpdateComment(long id, CommentDTO commentDTO);
    }

    /**
     * The presenter itself handles clicks, so reply, resend and delete all pass through
     * onItemClick.
     */
    @Override
    public OnItemClickListener getItemClickListener() {
        return this;
    }

    @Override
    public OnItemLongClickListener getItemLongClickListener() {
        return this;
    }
}
