/*
 * Helpers for comment rows. wrap and createSendCache turn server comments and local comments into
 * wrappers tagged with a view type, which comes from the comment's trimmed text and its first
 * attachment. Two dialogs start reporting or deleting a comment. The presenter wraps each server
 * result, builds a placeholder for each comment it sends, and passes its own callback through
 * deleteComment so the delete result comes back to it.
 */
package com.taltevo.android.comment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.comment.entity.CommentDTOWrapper;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.oa.base.utils.StringUtils;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.rest.comment.AttachmentDTO;
import com.taltevo.rest.comment.CommentDTO;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.user.UserInfo;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class CommentUtils {

    /**
     * The content goes through StringUtils.endTrim and is written back into the same DTO before
     * the view type is chosen; a null comment yields null.
     */
    public static CommentDTOWrapper wrap(CommentDTO dto) {
        if (dto == null) {
            return null;
        }
        dto.setContent(StringUtils.endTrim(dto.getContent()));
        CommentDTOWrapper commentDTOWrapper = new CommentDTOWrapper(dto);
        commentDTOWrapper.setCommentViewType(getCommentViewType(dto));
        return commentDTOWrapper;
    }

    /**
     * Builds the comment as the current user would appear, from the cached user info and the
     * device time, in PROCESSING state; the id is left for the caller to set.
     */
    public static CommentDTOWrapper createSendCache(Context context, String ownToken, Long parentCommentId, String bodyText, String contentType, List<AttachmentDTO> attachments)
    {
        UserInfo userInfoDTO = UserInfoCache.getUserInfo();
        CommentDTO commentDTO = new CommentDTO();
        commentDTO.setOwnerToken(ownToken);
        commentDTO.setParentCommentId(parentCommentId);
        commentDTO.setContent(bodyText);
        commentDTO.setContentType(contentType);
        commentDTO.setAttachments(attachments);
        commentDTO.setCreatorAvatarUrl(userInfoDTO.getAvatarUrl());
        commentDTO.setCreatorNickName(userInfoDTO.getNickName());
        commentDTO.setCreateTime(Timestamp.valueOf(DateUtils.getCurrentTime()));
        commentDTO.setCreatorUid(userInfoDTO.getId());
        CommentDTOWrapper commentDTOWrapper = new CommentDTOWrapper(commentDTO);
        commentDTOWrapper.setSendStatus(CommentDTOWrapper.SendStatus.PROCESSING);
        commentDTOWrapper.setCommentViewType(getCommentViewType(commentDTO));
        return commentDTOWrapper;
    }

    private static int getCommentViewType(CommentDTO commentDTO){
        boolean hasNoText = true;
        // Text counts only if something is left after trimming; null content counts as no text.
        if(commentDTO.getContent() == null){
            hasNoText = TextUtils.isEmpty(commentDTO.getContent());
        }else{
            hasNoText = TextUtils.isEmpty(commentDTO.getContent().trim());
        }

        List<AttachmentDTO> attachments = commentDTO.getAttachments();
        int viewType;
        // With no attachments, blank text gives NONE and any text gives TXT.
        if(attachments == null || attachments.size() == 0){
            viewType = hasNoText ? CommentViewType.NONE.getCode() : CommentViewType.TXT.getCode();
        }else{
            // Only the first attachment's type decides. An image gives IMG or TXT_IMG only when
            // there is exactly one attachment, so the text "hi" with two images gives UNSUPPORT.
            // Audio ignores the count, and an unknown code gives UNSUPPORT.
            AttachmentDTO attachment = attachments.get(0);
            ContentType contentType = ContentType.fromCode(attachment.getContentType());
            int attachmentCount = attachments.size();//附件数量
            if(contentType != null){
                switch (contentType){
                    case TEXT:
                        // A TEXT-typed attachment gives NONE whatever the body says.
                        viewType = CommentViewType.NONE.getCode();
                        break;
                    case IMAGE:
                        if(hasNoText){
                            viewType = attachmentCount == 1 ? CommentViewType.IMG.getCode() : CommentViewType.UNSUPPORT.getCode();
                        }else{
                            viewType = attachmentCount == 1 ? CommentViewType.TXT_IMG.getCode() : CommentViewType.UNSUPPORT.getCode();
                        }
                        break;
                    case AUDIO:
                        if(hasNoText){
                            viewType = CommentViewType.AUDIO.getCode();
                        }else{
                            viewType = CommentViewType.TXT_AUDIO.getCode();
                        }
                        break;
                    default:
                        viewType = CommentViewType.UNSUPPORT.getCode();
                        break;
                }
            }else{
                viewType = CommentViewType.UNSUPPORT.getCode();
            }
        }
        return viewType;
    }

    /**
     * Shows a one-entry menu; choosing the entry opens the report screen with the comment's id,
     * its owner token and the given target type.
     */
    public static void reportComment(Activity context, CommentDTOWrapper item, Byte targetType) {
        if (item != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.dialog_more);
            String[] items = new String[]{context.getString(R.string.menu_report)};
            builder.setItems(items, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ReportActivity.actionActivity(context, ReportConstant.FEEDBACK_TYPE_REPORT, targetType,
                            item.getCommentDTO().getId(), item.getCommentDTO().getOwnerToken(), null);
                }
            });
            builder.create().show();
        }
    }

    /**
     * Shows a one-item bottom sheet; the delete request is sent only when that item is chosen, and
     * its result goes to callback under REQUEST_DELETE_COMMENT.
     */
    public static void deleteComment(final BaseFragmentActivity activity, final Long id, final String ownToken, final RestCallback callback) {
        ArrayList<BottomDialogItem> items = new ArrayList<>();
        items.add(new BottomDialogItem(0, R.string.delete_comment, 1));
        new BottomDialog(activity, items, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                if (item.id == 0) {//删除
                    CommentRequestManager.deleteCommentRequest(activity, id, ownToken, callback);
                }
            }}).show();
    }
}
