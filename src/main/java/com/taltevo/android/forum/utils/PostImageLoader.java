/*
 * Adapter from XPopup's image viewer to Glide: loadImage displays a picture in the viewer's
 * ImageView, and getImageFile fetches the picture through Glide's cache so it can be saved.
 */
package com.taltevo.android.forum.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

/**
 * Loads the pictures of a post's image viewer with Glide, and gives their cached file for saving.
 */
public class PostImageLoader implements XPopupImageLoader {

    @Override
    public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
        Glide.with(imageView).load(uri).into(imageView);
    }

    @Override
    public File getImageFile(@NonNull Context context, @NonNull Object uri) {
        try {
            // Blocks the calling thread until the download ends; any failure, interruption
            // included, gives null.
            return Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
