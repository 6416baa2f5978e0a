/*
 * Callback for a long press on a comment row, given its wrapper.
 */
package com.taltevo.android.comment;

import com.taltevo.android.comment.entity.CommentDTOWrapper;

public interface OnItemLongClickListener {
    void onItemLongClick(int position, CommentDTOWrapper itemDTO);
}
