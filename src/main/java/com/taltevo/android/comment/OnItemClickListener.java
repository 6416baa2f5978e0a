/*
 * Callback for a tap on a comment row, given the row's wrapper.
 */
package com.taltevo.android.comment;

import com.taltevo.android.comment.entity.CommentDTOWrapper;

public interface OnItemClickListener {
    void onItemClick(int position, CommentDTOWrapper itemDTO);
}
