/*
 * Feeds NineGridView from one MomentDisposeDTO: the picture count, the single-picture size stored
 * on the moment, fresh centre-cropped ImageViews, and Glide loads using the options given at
 * construction. Every call reads the DTO, so its URL list must stay the same between getCount and
 * the bindImage calls.
 */
package com.taltevo.android.oa.associates.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.android.oa.associates.bean.MomentDisposeDTO;
import com.taltevo.android.sdk.widget.zlimageview.GlideApp;
import com.taltevo.android.sdk.widget.zlimageview.GlideIgnoreParametersUrl;

import java.util.List;

/**
 * The pictures of one moment for a NineGridView.
 */
public class NineImageAdapter {
    private final Activity mActivity;
    private final RequestOptions mRequestOptions;
    private final DrawableTransitionOptions mTransitionOptions;
    private final MomentDisposeDTO mDisposeDTO;

    public NineImageAdapter(Activity activity, RequestOptions requestOptions, DrawableTransitionOptions transitionOptions, MomentDisposeDTO disposeDTO) {
        mActivity = activity;
        mRequestOptions = requestOptions;
        mTransitionOptions = transitionOptions;
        mDisposeDTO = disposeDTO;
    }

    public int getCount() {
        List<String> urls = mDisposeDTO.getPicUrlList();
        // A null list counts as no pictures; NineGridView calls bindImage only for positions below
        // this count.
        return urls == null ? 0 : urls.size();
    }

    /** Width of a single picture, worked out when the moment was prepared. */
    public int getSingleWidth() {
        // A value of zero or less makes NineGridView use the square cell grid even for a single
        // picture.
        return mDisposeDTO.getBigPicWidth();
    }

    public int getSingleHeight() {
        return mDisposeDTO.getBigPicHeight();
    }

    public View createImageView(Context context, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void bindImage(View view, int position) {
        String url = mDisposeDTO.getPicUrlList().get(position);
        // The URL is wrapped with the moment's ignore-parameters setting before loading, and the
        // request is tied to the activity through Glide.with.
        GlideApp.with(mActivity)
                .load(new GlideIgnoreParametersUrl(mDisposeDTO.getIgnoreParameters(), url))
                .apply(mRequestOptions)
                .transition(mTransitionOptions)
                .into((ImageView) view);
    }
}
