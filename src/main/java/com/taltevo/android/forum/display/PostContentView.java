/*
 * Builds a vertical stack of subject, text and picture grid in code, then fills it from a post
 * each time PostView's bindData runs. newView creates the three children once, and bindView fills
 * them from the post's PostDTO, hiding the parts that are empty.
 */
package com.taltevo.android.forum.display;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.adapter.ImagesAdapter;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * A post's own content: its subject and text, then its pictures in a grid.
 */
public class PostContentView extends PostView {
    private TextView mTvSubject;
    private TextView mTvContent;
    private RecyclerView mRvImages;

    public PostContentView(Activity activity, PostHandler handler, byte itemGroup) {
        super(activity, handler, itemGroup);
    }

    @Override
    public View newView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mTvSubject = new TextView(context);
        mTvContent = new TextView(context);
        mRvImages = new RecyclerView(context);
        // The grid sits inside a scrolling list, so it does not scroll on its own.
        mRvImages.setNestedScrollingEnabled(false);
        layout.addView(mTvSubject);
        layout.addView(mTvContent);
        layout.addView(mRvImages);
        return layout;
    }

    @Override
    public void bindView() {
        PostDTO dto = post.getPostDTO();
        mTvSubject.setText(dto.getSubject());
        mTvSubject.setVisibility(dto.getSubject() == null || dto.getSubject().isEmpty() ? View.GONE : View.VISIBLE);
        mTvContent.setText(dto.getContent());
        // List rows clip the text at three lines; detail views keep it whole.
        if (itemGroup == ITEM_GROUP_LIST) {
            mTvContent.setMaxLines(3);
        }
        List<String> urls = new ArrayList<>();
        // Only attachments with a content URL count; null entries and ones without a URL are
        // skipped.
        if (dto.getAttachments() != null) {
            for (AttachmentDTO attachment : dto.getAttachments()) {
                if (attachment != null && attachment.getContentUrl() != null) {
                    urls.add(attachment.getContentUrl());
                }
            }
        }
        if (urls.isEmpty()) {
            mRvImages.setVisibility(View.GONE);
            return;
        }
        mRvImages.setVisibility(View.VISIBLE);
        // Column count by picture count: one picture gives 1, two or four give 2 (a 2×2 square for
        // four), any other count gives 3. The cell side is the full screen width divided by that,
        // e.g. 1080 px / 3 = 360 px.
        int columns = urls.size() == 1 ? 1 : (urls.size() == 2 || urls.size() == 4 ? 2 : 3);
        int size = context.getResources().getDisplayMetrics().widthPixels / columns;
        mRvImages.setLayoutManager(new GridLayoutManager(context, columns));
        mRvImages.setAdapter(new ImagesAdapter(context, urls, size, size));
    }
}
