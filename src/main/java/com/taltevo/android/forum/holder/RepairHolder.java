/*
 * Fills a repair-task row with the post's content and hands the picture views to PostHolder's
 * bindImage. The single picture answers clicks through PostHolder's shared mildClickListener, set
 * once in the constructor.
 */
package com.taltevo.android.forum.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.sdk.widget.NestedRecyclerView;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;
import com.taltevo.rest.forum.PostDTO;

/**
 * A repair-task row: what needs repair and its pictures.
 */
public class RepairHolder extends PostHolder {
    private TextView tvContent;
    private RoundedNetworkImageView imgAttach;
    private NestedRecyclerView rvImages;

    public RepairHolder(View itemView, Activity activity, PostHandler handler, Boolean isLaunch) {
        super(itemView, activity, handler, isLaunch);
        tvContent = itemView.findViewById(R.id.tv_post_content);
        imgAttach = itemView.findViewById(R.id.img_post_attach);
        rvImages = itemView.findViewById(R.id.rv_post_images);
        imgAttach.setOnClickListener(mildClickListener);
    }

    @Override
    public void bindView() {
        PostDTO dto = mPost.getPostDTO();
        tvContent.setText(dto.getContent());
        // bindImage from PostHolder decides what imgAttach and rvImages show; this holder only
        // passes them on.
        bindImage(imgAttach, rvImages);
    }
}
