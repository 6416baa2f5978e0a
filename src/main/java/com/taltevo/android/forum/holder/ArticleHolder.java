/*
 * Fills an article row from a post's PostDTO: the subject as the title, the abstract or else the
 * full content as the text, and the cover URL loaded into the cover image. Views are found once in
 * the constructor and refilled on every bind.
 */
package com.taltevo.android.forum.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;
import com.taltevo.rest.forum.PostDTO;

/**
 * An article row: its cover, title and abstract.
 */
public class ArticleHolder extends PostHolder {
    private RoundedNetworkImageView imgCover;
    private TextView tvSubject;
    private TextView tvAbstract;

    public ArticleHolder(View itemView, Activity activity, PostHandler handler, Boolean isLaunch) {
        super(itemView, activity, handler, isLaunch);
        imgCover = itemView.findViewById(R.id.img_post_attach);
        tvSubject = itemView.findViewById(R.id.tv_post_subject);
        tvAbstract = itemView.findViewById(R.id.tv_post_content);
    }

    @Override
    public void bindView() {
        PostDTO dto = mPost.getPostDTO();
        tvSubject.setText(dto.getSubject());
        // A post with no abstract shows its whole content here instead; an empty but non-null
        // abstract is still used.
        tvAbstract.setText(dto.getContentAbstract() != null ? dto.getContentAbstract() : dto.getContent());
        RequestManager.applyPortrait(imgCover, R.drawable.forum_article_cover_default_img, dto.getCoverUrl());
    }
}
