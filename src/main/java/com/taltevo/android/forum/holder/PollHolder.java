/*
 * Fills a poll row with the post's subject and content; the views are found once in the
 * constructor and refilled on each bind.
 */
package com.taltevo.android.forum.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.rest.forum.PostDTO;

/**
 * A poll row: its question and text.
 */
public class PollHolder extends PostHolder {
    private TextView tvSubject;
    private TextView tvContent;

    public PollHolder(View itemView, Activity activity, PostHandler handler, Boolean isLaunch) {
        super(itemView, activity, handler, isLaunch);
        tvSubject = itemView.findViewById(R.id.tv_post_subject);
        tvContent = itemView.findViewById(R.id.tv_post_content);
    }

    @Override
    public void bindView() {
        PostDTO dto = mPost.getPostDTO();
        tvSubject.setText(dto.getSubject());
        tvContent.setText(dto.getContent());
        // The text line is hidden when the content is null or empty and shown otherwise, so a
        // recycled row never keeps an old visibility.
        tvContent.setVisibility(dto.getContent() == null || dto.getContent().isEmpty() ? View.GONE : View.VISIBLE);
    }
}
