package com.taltevo.android.oa.associates.bean;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.rest.comment.CommentDTO;

/**
 * A comment of a moment with its display line ("name: content", the name coloured) built once.
 */
public class CommentDisposeDTO extends CommentDTO {
    private transient SpannableStringBuilder contentSpan;

    public void build(Context context, Long organizationId) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String name = getCreatorNickName() == null ? "" : getCreatorNickName();
        builder.append(name);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sdk_color_theme)), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(getContent())) {
            builder.append(": ").append(getContent());
        }
        contentSpan = builder;
    }

    public SpannableStringBuilder getContentSpan() {
        return contentSpan;
    }
}
