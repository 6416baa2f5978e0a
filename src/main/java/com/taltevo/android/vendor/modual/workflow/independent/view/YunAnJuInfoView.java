/*
 * Shows a door-access alarm case as DefaultCaseInfoView does, and adds ImageLoader, through which
 * the XPopup image viewer displays and fetches images with Glide.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

/**
 * The case info of a door-access alarm (Yun An Ju): title, status, content and entities; its
 * snapshots open in the XPopup image viewer through ImageLoader.
 */
public class YunAnJuInfoView extends DefaultCaseInfoView {

    public YunAnJuInfoView(Context context, Bundle bundle) {
        super(context, bundle);
    }

    /** Loads a snapshot URL into the image viewer with Glide. */
    public static class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            // The uri is handed to Glide unchanged, so any source Glide can load works here.
            Glide.with(imageView).load(uri).into(imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            try {
                // Blocks the calling thread until Glide has downloaded the file; any failure,
                // interruption included, yields null instead of an exception.
                return Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
