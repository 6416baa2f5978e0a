/*
 * Turns a CommentDTOWrapper into the body view of one comment row. bindCommentView maps the
 * wrapper's code to a CommentViewType and rebuilds the view with build only when that type differs
 * from the last one. It then fills the view with bind. The return value tells the holder whether
 * the view object changed and must be swapped in. The text, image and label fields are shared
 * between build and bind.
 */
package com.taltevo.android.comment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;
import com.taltevo.android.comment.entity.CommentDTOWrapper;
import com.taltevo.rest.comment.AttachmentDTO;
import com.taltevo.rest.comment.CommentDTO;

import java.util.List;

/**
 * Builds the body view of a comment row for its view type. A body view is kept while the type
 * stays the same and only rebound.
 */
public class CommentViewController {
    private final Activity mContext;
    /**
     * -1 matches no type code, so the first bind always builds.
     */
    private int mViewType = -1;
    private View mCommentView;
    private TextView mTvText;
    private ImageView mImg;
    private TextView mTvExtra;

    public CommentViewController(Activity context) {
        this.mContext = context;
    }

    /**
     * Binds the comment; returns true when the body view was rebuilt (its type changed), so the
     * holder must put the new view in place.
     */
    public boolean bindCommentView(CommentDTOWrapper wrapper) {
        CommentViewType type = CommentViewType.fromCode(wrapper.getCommentViewType());
        // The comparison uses the mapped type. Example: unknown codes 9 and then 7 both map to
        // UNSUPPORT (6), so the second bind rebuilds nothing.
        boolean changed = type.getCode() != mViewType;
        if (changed) {
            mViewType = type.getCode();
            build(type);
        }
        bind(type, wrapper.getCommentDTO());
        return changed;
    }

    public View getCommentView() {
        return mCommentView;
    }

    private void build(CommentViewType type) {
        // Cleared first so that bind never writes into views of the previous layout.
        mTvText = null;
        mImg = null;
        mTvExtra = null;
        // NONE has no body view, so getCommentView then returns null.
        if (type == CommentViewType.NONE) {
            mCommentView = null;
            return;
        }
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Parts are stacked top to bottom. For example, TXT_IMG puts the text above the picture,
        // and TXT_AUDIO puts the text above the voice label.
        if (type == CommentViewType.TXT || type == CommentViewType.TXT_IMG || type == CommentViewType.TXT_AUDIO) {
            mTvText = new TextView(mContext);
            layout.addView(mTvText);
        }
        if (type == CommentViewType.IMG || type == CommentViewType.TXT_IMG) {
            mImg = new ImageView(mContext);
            // The picture keeps its aspect ratio and is capped to this size in both width and
            // height.
            int size = mContext.getResources().getDimensionPixelSize(R.dimen.img_auto_fit_max_size_one_h);
            mImg.setAdjustViewBounds(true);
            mImg.setMaxHeight(size);
            mImg.setMaxWidth(size);
            layout.addView(mImg, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        if (type == CommentViewType.AUDIO || type == CommentViewType.TXT_AUDIO || type == CommentViewType.UNSUPPORT) {
            mTvExtra = new TextView(mContext);
            // Voice clips only show a fixed label here, as unsupported forms do; nothing is
            // played.
            mTvExtra.setText(type == CommentViewType.UNSUPPORT ? R.string.comment_unsupport : R.string.comment_voice);
            layout.addView(mTvExtra);
        }
        mCommentView = layout;
    }

    private void bind(CommentViewType type, CommentDTO dto) {
        if (mTvText != null) {
            mTvText.setText(dto.getContent());
        }
        if (mImg != null) {
            List<AttachmentDTO> attachments = dto.getAttachments();
            // Only the first attachment is shown. With no attachments, Glide is given a null URL.
            String url = attachments == null || attachments.isEmpty() ? null : attachments.get(0).getContentUrl();
            Glide.with(mContext).load(url).into(mImg);
        }
    }
}
