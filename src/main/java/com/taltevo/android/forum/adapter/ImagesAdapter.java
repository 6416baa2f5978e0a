/*
 * Feeds a RecyclerView grid with one rounded network image per URL. Every cell takes the width and
 * height given at construction. Cells are created in code with centre-crop scaling and are bound
 * by loading the URL at their position. A tap opens a viewer popup on that image, with a save
 * button. The URL list is kept by reference rather than copied, so changes to it must be followed
 * by an adapter notification.
 */
package com.taltevo.android.forum.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.taltevo.android.forum.utils.PostImageLoader;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid of a post row: square cells of the given size; a tap opens the pictures in a
 * viewer at that one.
 */
public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ImageHolder> {
    private final Activity mActivity;
    private final List<String> mUrls;
    private final int mWidth;
    private final int mHeight;

    public ImagesAdapter(Activity activity, List<String> urls, int width, int height) {
        this.mActivity = activity;
        // A null list becomes an empty one, so getItemCount and binding never dereference null.
        this.mUrls = urls == null ? new ArrayList<>() : urls;
        this.mWidth = width;
        this.mHeight = height;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RoundedNetworkImageView imageView = new RoundedNetworkImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // RecyclerView layout params with fixed sizes make every cell the same, whatever the
        // picture's own size.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(mWidth, mHeight));
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, final int position) {
        final RoundedNetworkImageView imageView = (RoundedNetworkImageView) holder.itemView;
        RequestManager.applyPortrait(imageView, mUrls.get(position));
        // Each bind sets a fresh listener with that bind's position, so a recycled cell opens the
        // URL it now shows and not the one it showed before.
        imageView.setOnClickListener(v -> new XPopup.Builder(mActivity)
                .asImageViewer(imageView, mUrls.get(position), new PostImageLoader())
                .isShowSaveButton(true)
                .show());
    }

    @Override
    public int getItemCount() {
        return mUrls.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}
