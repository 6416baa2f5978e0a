/*
 * Fills a topic row in one of two modes chosen by the post's embed view type. One mode shows a
 * shared link, parsed from the embedded JSON as a LinkDTO. The other shows pictures, handled by
 * PostHolder's bindImage. The text line appears in both modes when the post has content, and the
 * single picture and the link box both send clicks to PostHolder's shared mildClickListener.
 */
package com.taltevo.android.forum.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostEmbedViewType;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.sdk.widget.NestedRecyclerView;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.link.LinkDTO;

/**
 * A topic row: its text, its pictures, or the link it shares.
 */
public class TopicHolder extends PostHolder {
    private TextView tvContent;
    private RoundedNetworkImageView imgAttach;
    private NestedRecyclerView rvImages;
    private View layoutLink;
    private TextView tvLinkTitle;

    public TopicHolder(View itemView, Activity activity, PostHandler handler, Boolean isLaunch) {
        super(itemView, activity, handler, isLaunch);
        tvContent = itemView.findViewById(R.id.tv_post_content);
        imgAttach = itemView.findViewById(R.id.img_post_attach);
        rvImages = itemView.findViewById(R.id.rv_post_images);
        layoutLink = itemView.findViewById(R.id.layout_link);
        tvLinkTitle = itemView.findViewById(R.id.tv_link_title);
        imgAttach.setOnClickListener(mildClickListener);
        layoutLink.setOnClickListener(mildClickListener);
    }

    @Override
    public void bindView() {
        PostDTO dto = mPost.getPostDTO();
        String content = dto.getContent();
        tvContent.setText(content);
        tvContent.setVisibility(content == null || content.isEmpty() ? View.GONE : View.VISIBLE);
        // Link mode shows only the link box with its title and hides both picture views, since a
        // recycled row may have shown them; with no LinkDTO the title is cleared.
        if (mPost.getEmbedViewType() == PostEmbedViewType.LINK.getCode()) {
            LinkDTO linkDTO = GsonHelper.fromJson(dto.getEmbeddedJson(), LinkDTO.class);
            layoutLink.setVisibility(View.VISIBLE);
            tvLinkTitle.setText(linkDTO == null ? null : linkDTO.getTitle());
            imgAttach.setVisibility(View.GONE);
            rvImages.setVisibility(View.GONE);
        } else {
            layoutLink.setVisibility(View.GONE);
            bindImage(imgAttach, rvImages);
        }
    }
}
