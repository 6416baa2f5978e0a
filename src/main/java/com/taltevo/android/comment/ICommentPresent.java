/*
 * The contract between a comment screen and its presenter. The screen forwards user actions and
 * onActivityResult calls, and reads back the comment list and the row listeners.
 */
package com.taltevo.android.comment;

import android.content.Intent;

import com.taltevo.android.comment.entity.CommentDTOWrapper;
import com.taltevo.android.gallery.module.Image;

import java.util.List;

/**
 * Loads, sends and deletes the comments of one owner (ownToken) for an ICommentView.
 */
public interface ICommentPresent {
    void loadCommentList();

    void clearParentComment();

    void clearPageAnchor();

    Long getParentCommentId();

    void upload(String contentType, Image image, int id);

    void sendText(String content, List<Image> images);

    void setOwnToken(String ownToken);

    /**
     * Receives the picture picker results tagged REQUEST_CODE_CAMERA or REQUEST_CODE_ALBUM.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    List<CommentDTOWrapper> getList();

    void setTargetType(Byte targetType);

    OnItemClickListener getItemClickListener();

    OnItemLongClickListener getItemLongClickListener();
}
