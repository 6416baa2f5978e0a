/*
 * Fills an activity row from a post whose embedded JSON holds an ActivityDTO. The constructor
 * finds the row's views and sizes the cover through PostHolder. bindView parses the JSON on each
 * bind and prefers the activity's own subject and poster, falling back to the post's subject and
 * cover.
 */
package com.taltevo.android.forum.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.forum.PostDTO;

/**
 * An activity row: its cover, subject, time and place (the sign-up count and tag are bound by
 * PostHolder).
 */
public class ActivityHolder extends PostHolder {
    private RoundedNetworkImageView imgCover;
    private TextView tvSubject;
    private TextView tvTime;
    private TextView tvLocation;

    public ActivityHolder(View itemView, Activity activity, PostHandler handler, Boolean isLaunch) {
        super(itemView, activity, handler, isLaunch);
        imgCover = itemView.findViewById(R.id.img_post_attach);
        tvSubject = itemView.findViewById(R.id.tv_post_subject);
        tvTime = itemView.findViewById(R.id.tv_activity_time);
        tvLocation = itemView.findViewById(R.id.tv_activity_location);
        setActivityCoverSize(imgCover);
    }

    @Override
    public void bindView() {
        PostDTO dto = mPost.getPostDTO();
        // The JSON is parsed afresh on every bind; with no ActivityDTO the time and place are set
        // to null rather than kept from a recycled row.
        ActivityDTO activityDTO = GsonHelper.fromJson(dto.getEmbeddedJson(), ActivityDTO.class);
        tvSubject.setText(activityDTO != null && activityDTO.getSubject() != null ? activityDTO.getSubject() : dto.getSubject());
        tvTime.setText(activityDTO == null ? null : activityDTO.getStartTime());
        tvLocation.setText(activityDTO == null ? null : activityDTO.getLocation());
        // The activity's poster wins over the post's cover URL, e.g. an activity with no poster
        // shows the post's cover.
        String cover = activityDTO != null && activityDTO.getPosterUrl() != null ? activityDTO.getPosterUrl() : dto.getCoverUrl();
        RequestManager.applyPortrait(imgCover, R.drawable.forum_article_cover_default_img, cover);
    }
}
