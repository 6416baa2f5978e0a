/*
 * Stacks one inflated TextView per comment in a vertical layout, rebuilding every line on each
 * addComments call, and reports taps by list index to the OnItemClickListener.
 */
package com.taltevo.android.oa.associates.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.oa.associates.bean.CommentDisposeDTO;

import java.util.List;

/**
 * The comments of a moment, one line each ("name: text"); a tap on a line reports its index.
 */
public class VerticalCommentWidget extends LinearLayout {
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public VerticalCommentWidget(Context context) {
        this(context, null);
    }

    public VerticalCommentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Shows the comments, replacing the ones shown. */
    public void addComments(List<CommentDisposeDTO> comments) {
        // Cleared first so each call replaces the lines instead of appending; a null list leaves
        // the widget empty.
        removeAllViews();
        if (comments == null) {
            return;
        }
        for (int i = 0; i < comments.size(); i++) {
            CommentDisposeDTO comment = comments.get(i);
            TextView line = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_oa_associates_comment_line, this, false);
            // The span is built on first display and kept on the comment, so later rebinds reuse
            // it; this call passes null as the second argument.
            if (comment.getContentSpan() == null) {
                comment.build(getContext(), null);
            }
            line.setText(comment.getContentSpan());
            // The reported index is the position in the list passed in, so it matches the caller's
            // data only until that list changes.
            final int position = i;
            line.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            });
            addView(line);
        }
    }
}
