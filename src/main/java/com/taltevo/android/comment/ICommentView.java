/*
 * Calls the presenter makes to update the screen. setLoading, setHasMore, showEmptyView and
 * notifyDataSetChanged match the list controls of CommentRecycleViewHolder.
 */
package com.taltevo.android.comment;

import com.taltevo.android.gallery.module.Image;

import java.util.List;

/**
 * The screen a comment presenter drives.
 */
public interface ICommentView {
    void notifyDataSetChanged();

    void inputReset();

    void setLoading(boolean isLoading);

    void setHasMore(boolean isHasMore);

    void focusReplyComment(CharSequence replyTip);

    void dismissProgress();

    void showProgressMsg(String message);

    void updateCommentCount(long count);

    void showEmptyView(boolean isEmpty);

    void showPreviewImg(List<Image> imgs);

    String getCameraPicturePath();

    void setRefreshing(boolean state);
}
