/*
 * Builds the like and comment count text for a moment. A missing wrapper or moment yields an empty
 * builder, and each count appears only when it is above zero.
 */
package com.taltevo.android.oa.associates.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.taltevo.android.R;
import com.taltevo.android.oa.associates.bean.MomentDisposeDTO;
import com.taltevo.officeauto.rest.enterprisemoment.MomentDTO;

/**
 * Text of the likes-and-comments bar of a moment.
 */
public class CommentSpanUtils {

    public static SpannableStringBuilder makePraiseCommentSpan(Context context, MomentDisposeDTO disposeDTO, Long userId) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        MomentDTO dto = disposeDTO == null ? null : disposeDTO.getDto();
        if (dto == null) {
            return builder;
        }
        // A null count is treated as zero. With 3 likes and 0 comments only the like string is
        // appended; with 3 likes and 2 comments both strings are appended.
        int likeCount = dto.getLikeCount() == null ? 0 : dto.getLikeCount();
        int commentCount = dto.getCommentCount() == null ? 0 : dto.getCommentCount();
        if (likeCount > 0) {
            builder.append(context.getString(R.string.oa_associates_like_count, likeCount));
        }
        if (commentCount > 0) {
            // The two-space separator is added only when the like text came first, so a result
            // with only comments has no leading spaces.
            if (builder.length() > 0) {
                builder.append("  ");
            }
            builder.append(context.getString(R.string.oa_associates_comment_count, commentCount));
        }
        return builder;
    }
}
