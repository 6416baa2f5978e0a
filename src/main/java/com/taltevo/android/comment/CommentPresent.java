/*
 * Drives one comment list for the view: it pages comments from the server and puts each comment
 * the user sends at the top as a local placeholder. When a result comes back, the placeholder is
 * swapped for the server's copy or marked as failed. Text comments go straight to an add-comment
 * request. Image comments first upload the picture, and the upload callback then sends the
 * add-comment request with the uploaded URI, reusing the placeholder's negative id so later
 * results can find it. All list, add and delete results arrive through the shared RestCallback
 * methods, which branch on the request id, while taps pick reply, resend or delete and long taps
 * offer a report.
 */
package com.taltevo.android.comment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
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

/**
 * Presenter for one comment list keyed by mOwnToken. Local, not yet sent comments carry negative
 * ids so they never clash with server ids, and the CommentRequestCode ids route list, add and
 * delete results through the shared callbacks.
 */
public class CommentPresent implements ICommentPresent, CommentRequestCode, RestCallback, UploadRestCallback, OnItemLongClickListener, OnItemClickListener {
    private BaseFragmentActivity mContext;
    private ICommentView mView;
    /**
     * Live list rendered by the view: new placeholders and confirmed adds go in at index 0, while
     * pages from the list request are appended at the end.
     */
    private List<CommentDTOWrapper> mCommentDTOWrappers = new ArrayList<>();
    /**
     * Null means the first page; it is replaced by each list response's next anchor, and a null
     * next anchor tells the view there is nothing more to load.
     */
    private Long mPageAnchor = null;
    private String mOwnToken;
    /**
     * Reply target set by tapping another user's comment; it becomes the parent id of every
     * comment sent until clearParentComment runs.
     */
    private Long mParentCommentId;
    private String mParentCommentName;
    /**
     * Defaults to the topic target type and is passed unchanged to the report screen.
     */
    private Byte mTargetType = ReportConstant.TARGET_TYPE_TOPIC;
    /**
     * Total shown by the view: taken from each list response, raised by one on each confirmed add
     * and lowered by one on each delete, but never below zero.
     */
    private long mCommentCount;

    public CommentPresent(BaseFragmentActivity context, ICommentView view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void loadCommentList() {
        // Without an owner token there is no list to ask for, so no request is sent and the
        // loading state is left as it is.
        if(TextUtils.isEmpty(mOwnToken)){
            return;
        }

        mView.setLoading(true);
        // Asks for 10 comments after mPageAnchor; the result arrives in onRestComplete under
        // REQUEST_LIST_COMMENTS.
        CommentRequestManager.listCommentsRequest(mContext, mOwnToken, mPageAnchor, 10, this);
    }

    @Override
    public void clearParentComment() {
        mParentCommentId = null;
        mParentCommentName = null;
    }

    @Override
    public void clearPageAnchor() {
        // With no anchor, the next loadCommentList fetches the first page, which onRestComplete
        // treats as a refresh and uses to replace the whole list.
        mPageAnchor = null;
    }

    @Override
    public Long getParentCommentId() {
        return mParentCommentId;
    }

    @Override
    public void upload(String contentType, Image image, int id) {
        // The request id is set to the placeholder's local id, so onUploadComplete and
        // onUploadFailed can find the row again from the request alone.
        UploadRequest request = new UploadRequest(mContext, image.urlPath, this);
        request.setNeedCompress(image.needCompress);
        request.setId(id);
        request.call();
        // The progress message stays up until dismissProgress runs on add success, add error, add
        // QUIT or upload failure.
        mView.showProgressMsg(mContext.getString(R.string.sending));
    }

    @Override
    public void sendText(String content, List<Image> images) {
        String reply = "";
        CommentDTOWrapper commentDTOWrapper = null;
        // The reply prefix is put in front of the body, so the stored and sent content already
        // contains it.
        if(!TextUtils.isEmpty(mParentCommentName)){
            reply = mContext.getString(R.string.forum_comment_reply_to, mParentCommentName);
        }

        //处理图片
        if(images.size() > 0){
            // Only the first picture becomes an attachment, and the typed text rides along as the
            // body of the same comment.
            List<AttachmentDTO> attachments = new ArrayList<>();
            AttachmentDTO attachmentDTO = new AttachmentDTO();
            attachmentDTO.setContentType(ContentType.IMAGE.getCode());
            // The local path is kept as the attachment URL so the placeholder can show the picture
            // and a resend can upload it again.
            attachmentDTO.setContentUrl(images.get(0).urlPath);
            attachments.add(attachmentDTO);

            commentDTOWrapper = CommentUtils.createSendCache(mContext, mOwnToken, mParentCommentId, reply + content, ContentType.IMAGE.getCode(), attachments);
            // A hash of 12345 gives the id -12345; the id stays on the row and on every request
            // sent for it, so the callbacks can match it.
            int id = System.identityHashCode(commentDTOWrapper) * -1;//限定本地id为负
            commentDTOWrapper.getCommentDTO().setId((long) id);
            // Index 0 puts the newest placeholder at the top of the list.
            mCommentDTOWrappers.add(0, commentDTOWrapper);

            //上传到资源服务器
            final Image img = new Image(attachments.get(0).getContentUrl());
            // The add-comment request for this comment goes out only after the upload succeeds,
            // from onUploadComplete.
            upload(ContentType.IMAGE.getCode(), img, id);
            mView.notifyDataSetChanged();
        } else if(!TextUtils.isEmpty(content)){
            //处理文字内容
            commentDTOWrapper = CommentUtils.createSendCache(mContext, mOwnToken, mParentCommentId, reply + content, ContentType.TEXT.getCode(), null);
            int id = System.identityHashCode(commentDTOWrapper) * -1;//限定本地id为负
            commentDTOWrapper.getCommentDTO().setId((long) id);
            mCommentDTOWrappers.add(0, commentDTOWrapper);

            // The local id travels with the request so the result or error handler can replace or
            // mark this placeholder.
            CommentRequestManager.addCommentRequest(mContext, mOwnToken, mParentCommentId, reply + content, ContentType.TEXT.getCode(), null, id, this);
            mView.notifyDataSetChanged();
        }

        // These steps also run when neither branch ran, for example with empty text and no images,
        // so the input is reset every time.
        mView.showEmptyView(false);
        mView.inputReset();
    }

    @Override
    public void setOwnToken(String ownToken) {
        this.mOwnToken = ownToken;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker, are ignored.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_ALBUM://从相册选择
                    if(data != null){
                        // The album screen returns its choice as a parcelable list under the
                        // "files" extra; a null intent shows no preview.
                        ArrayList<Image> resultImages = data.getParcelableArrayListExtra("files");
                        mView.showPreviewImg(resultImages);
                    }
                    break;
                case REQUEST_CODE_CAMERA://拍照
                    // The camera writes to a path the view picked beforehand, so the intent data
                    // is not read here.
                    String imagePath = mView.getCameraPicturePath();
                    List<Image> images = new ArrayList<>();
                    images.add(new Image(imagePath));
                    mView.showPreviewImg(images);
                    break;
            }
        }
    }

    @Override
    public List<CommentDTOWrapper> getList() {
        // Returns the field itself, so the adapter sees every later change this presenter makes to
        // it.
        return mCommentDTOWrappers;
    }

    @Override
    public void setTargetType(Byte targetType) {
        mTargetType = targetType;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase result) {
        // The CommentRequestCode id on the request picks the branch; every path in this method
        // returns false.
        switch (request.getId()){
            case REQUEST_LIST_COMMENTS://加载评论列表
                mView.setRefreshing(false);
                mView.setLoading(false);

                //下拉刷新需要清空数据
                if(((ListCommentsCommand)request.getCommand()).getPageAnchor() == null){
                    mCommentDTOWrappers.clear();
                }

                ListCommentsRestResponse response = (ListCommentsRestResponse) result;
                // The next anchor lets the following loadCommentList continue from here; when it
                // is null, paging ends.
                mPageAnchor = response.getResponse().getNextPageAnchor();

                List<CommentDTO> list = response.getResponse().getCommentDtos();
                if(list != null && list.size() > 0){
                    for(CommentDTO dto : list){
                        mCommentDTOWrappers.add(CommentUtils.wrap(dto));
                    }
                }

                // A null count from the server is treated as 0.
                mCommentCount = response.getResponse().getCommentCount() == null ? 0 : response.getResponse().getCommentCount();
                mView.setHasMore(mPageAnchor != null);
                mView.updateCommentCount(mCommentCount);
                mView.notifyDataSetChanged();
                break;
            case REQUEST_ADD_COMMENT://添加评论
                if (request instanceof AddCommentRequest){
                    //移除发送中和发送失败cache
                    AddCommentRequest addCommentRequest = (AddCommentRequest) request;
                    // Only image comments put attachments into the command, so this check tells
                    // when the upload progress dialog is open.
                    if(addCommentRequest.getCommand().getAttachments() != null){
                        //带图片的评论：提示并关闭上传进度
                        ToastManager.show(mContext, mContext.getString(R.string.sending));
                        mView.dismissProgress();
                    }
                    // The loop stops right after removing the row, so the iterator is not advanced
                    // over the changed list.
                    for (CommentDTOWrapper itemDTO : mCommentDTOWrappers) {
                        if (itemDTO.getCommentDTO().getId() == addCommentRequest.getLocalId())
                        {
                            //移除sending, fail cache
                            mCommentDTOWrappers.remove(itemDTO);
                            break;
                        }
                    }
                    AddCommentRestResponse res = (AddCommentRestResponse) result;
                    CommentDTO commentDTO = res.getResponse();
                    // The create time is overwritten with the device's current time before the
                    // comment is wrapped.
                    commentDTO.setCreateTime(Timestamp.valueOf(DateUtils.getCurrentTime()));
                    CommentDTOWrapper commentDTOWrapper = CommentUtils.wrap(commentDTO);
                    mCommentDTOWrappers.add(0, commentDTOWrapper);
                    mView.notifyDataSetChanged();

                    //更新评论的总数
                    mView.updateCommentCount(++mCommentCount);
                }
                else{
                    // A REQUEST_ADD_COMMENT result that is not an AddCommentRequest is left to other
                    // handlers.
                    return false;
                }
                break;
            case REQUEST_DELETE_COMMENT://删除评论
                // The id is read from the delete command that was sent, so the row is removed only
                // after the server has answered.
                long id = ((DeleteCommonCommentCommand)request.getCommand()).getId();
                for (CommentDTOWrapper itemDTO : mCommentDTOWrappers) {
                    if (itemDTO.getCommentDTO().getId() == id) {
                        mCommentDTOWrappers.remove(itemDTO);
                        break;
                    }
                }
                mView.notifyDataSetChanged();

                //更新评论的总数
                if (mCommentCount <= 0){
                    mView.updateCommentCount(0);
                }else {
                    mView.updateCommentCount(--mCommentCount);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()){
            case REQUEST_ADD_COMMENT:
                if (request instanceof AddCommentRequest){
                    // When the request's error code is 10000, a dialog shows the
                    // content_contains_improper_words message; any other error shows the server's
                    // description, or the generic send_failed text when the description is empty.
                    if(request.getErrCode() == 10000){
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage(R.string.content_contains_improper_words);
                        builder.setPositiveButton(R.string.forum_know, null);
                        builder.create().show();
                    }else{
                        ToastManager.show(mContext, Utils.isNullString(errorDescription) ? mContext.getString(R.string.send_failed) : errorDescription);
                    }
                    // The placeholder stays in the list marked as failed, so tapping it later
                    // offers resend or delete.
                    updateSendFailItem(((AddCommentRequest) request).getLocalId());
                    if(((AddCommentRequest) request).getCommand().getAttachments() != null){
                        mView.dismissProgress();
                    }
                    // Only this branch returns true; add errors from other request types fall
                    // through to false.
                    return true;
                }
                break;
            case REQUEST_LIST_COMMENTS:
                // Both loading indicators are turned off so the user can pull or scroll again.
                mView.setLoading(false);
                mView.setRefreshing(false);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The refresh spinner is stopped on every state change of every request, whatever its id.
        mView.setRefreshing(false);
        switch (state){
            case QUIT:
                // Casting assumes every REQUEST_ADD_COMMENT request reaching this callback is an
                // AddCommentRequest.
                if(request.getId() == REQUEST_LIST_COMMENTS){
                    // A QUIT add request gets the same treatment as an add error: its placeholder
                    // is marked failed and the image progress is closed.
                    mView.setLoading(false);
                }else if(request.getId() == REQUEST_ADD_COMMENT){
                    updateSendFailItem(((AddCommentRequest) request).getLocalId());
                    if(((AddCommentRequest) request).getCommand().getAttachments() != null){
                        mView.dismissProgress();
                    }
                }
                break;
            case DONE:
                // DONE only matters for list loads; add and delete results are handled in
                // onRestComplete.
                if(request.getId() == REQUEST_LIST_COMMENTS){
                    mView.setLoading(false);
                }
                break;
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A null response sends nothing.
        if(response != null){
            // The upload id is the placeholder's negative local id; if that row is gone, for
            // example after a refresh cleared the list, no comment is sent.
            CommentDTOWrapper wrapper = findWrapperItemById(request.getId());
            if(wrapper != null && wrapper.getCommentDTO().getAttachments() != null
                    && wrapper.getCommentDTO().getAttachments().size() > 0){
                UploadedUri uploadedUri = response.getResponse();
                AttachmentDescriptor descriptor = new AttachmentDescriptor();
                // The attachment keeps the placeholder's content type, while the uploaded URI
                // replaces the local path.
                descriptor.setContentType(wrapper.getCommentDTO().getAttachments().get(0).getContentType());
                descriptor.setContentUri(uploadedUri.getUri());
                List<AttachmentDescriptor> attachmentDescriptors = new ArrayList<>();
                attachmentDescriptors.add(descriptor);

                // The placeholder's content already includes any reply prefix and is sent with its
                // own parent id, not the current reply target, plus its local id so onRestComplete
                // can replace it.
                CommentRequestManager.addCommentRequest(mContext, mOwnToken, wrapper.getCommentDTO().getParentCommentId(), wrapper.getCommentDTO().getContent(), wrapper.getCommentDTO().getContentType(), attachmentDescriptors, wrapper.getCommentDTO().getId(), this);
            }
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String message) {
        ToastManager.show(mContext, mContext.getString(R.string.send_failed));
        mView.dismissProgress();
        // Marks the placeholder as failed so it can be resent later by tapping it.
        updateSendFailItem(request.getId());
    }

    @Override
    public void onItemClick(int position, CommentDTOWrapper itemDTO) {
        // Users who fail the AUTH access check get no action from a tap.
        if (!AccessController.verify(mContext, Access.AUTH)) {
            return;
        }
        // Tapping someone else's comment makes it the reply target. Tapping your own comment
        // offers resend when its send failed, or offers delete in any other state, including while
        // it is still sending.
        if(itemDTO.getCommentDTO().getCreatorUid() != UserInfoCache.getUid()){
            mParentCommentId = itemDTO.getCommentDTO().getId();
            mParentCommentName = itemDTO.getCommentDTO().getCreatorNickName();
            mView.focusReplyComment(String.format(mContext.getString(R.string.comment_reply_format), itemDTO.getCommentDTO().getCreatorNickName()));
        }else{
            if(itemDTO.getSendStatus() == CommentDTOWrapper.SendStatus.FAIL){
                resendComment(itemDTO);
            }else{
                CommentUtils.deleteComment(mContext, itemDTO.getCommentDTO().getId(), mOwnToken, this);
            }
        }
    }

    @Override
    public void onItemLongClick(int position, CommentDTOWrapper itemDTO) {
        if (!AccessController.verify(mContext, Access.AUTH)) {
            return;
        }
        if(itemDTO != null){
            // The report screen receives mTargetType, which is the topic type unless setTargetType
            // changed it.
            CommentUtils.reportComment(mContext, itemDTO, mTargetType);
        }
    }

    @Override
    public OnItemClickListener getItemClickListener() {
        // The same presenter object serves as both the click and the long-click listener.
        return this;
    }

    @Override
    public OnItemLongClickListener getItemLongClickListener() {
        return this;
    }

    /**
     * Marks the row with this id as failed and refreshes the view; an id with no row, such as one
     * dropped by a refresh, changes nothing.
     */
    private void updateSendFailItem(long id){
        for (CommentDTOWrapper item : mCommentDTOWrappers) {
            if (item.getCommentDTO().getId() == id)
            {
                //标记为发送失败
                item.setSendStatus(CommentDTOWrapper.SendStatus.FAIL);
                mView.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Linear search by comment id; returns null when no row matches.
     */
    private CommentDTOWrapper findWrapperItemById(long id){
        for (CommentDTOWrapper itemDTO : mCommentDTOWrappers) {
            if (itemDTO.getCommentDTO().getId() == id) {
                return itemDTO;
            }
        }
        return null;
    }

    private void resendComment(final CommentDTOWrapper wrapper) {
        ArrayList<BottomDialogItem> items = new ArrayList<>();
        // The dialog item ids 0 and 1 pick resend and delete in onClick below.
        items.add(new BottomDialogItem(0, R.string.context_menu_resend, 0));
        items.add(new BottomDialogItem(1, R.string.button_delete, 1));
        new BottomDialog(mContext, items, new BottomDialog.OnBottomDialogClickListener() {

            @Override
            public void onClick(BottomDialogItem item) {
                if (item.id == 0) {//重发
                    // The row goes back to processing so it no longer shows as failed while it is
                    // resent.
                    wrapper.setSendStatus(CommentDTOWrapper.SendStatus.PROCESSING);
                    if(wrapper.getCommentDTO().getAttachments() != null && wrapper.getCommentDTO().getAttachments().size() > 0){
                        final Image img = new Image(wrapper.getCommentDTO().getAttachments().get(0).getContentUrl());
                        // For a placeholder made in sendText, the attachment URL is the local
                        // path, so the picture is uploaded again; the long id is narrowed back to
                        // the int it was created from.
                        upload(wrapper.getCommentDTO().getAttachments().get(0).getContentType(), img, (int)(long)wrapper.getCommentDTO().getId());
                    }else{
                        // Uses the reply target in place when this comment was first written.
                        CommentRequestManager.addCommentRequest(mContext, mOwnToken, wrapper.getCommentDTO().getParentCommentId(), wrapper
                                        .getCommentDTO().getContent(), wrapper.getCommentDTO().getContentType(), null,
                                wrapper.getCommentDTO().getId(), CommentPresent.this);
                    }
                } else if (item.id == 1) {//删除
                    // Delete only drops the local row; nothing is sent to the server.
                    mCommentDTOWrappers.remove(wrapper);
                }

                // Refreshes the view after resend or delete, so the row's new status or its
                // removal is shown.
                mView.notifyDataSetChanged();
            }}).show();
    }

    /** Hears whether a single comment action (such as a delete) was taken by the server. */
    public interface OnCommentListener {
        void onSuccess();

        void onFailed();
    }
}
