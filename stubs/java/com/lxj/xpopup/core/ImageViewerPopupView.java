/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup): a full-screen viewer of one picture, loaded by the caller's
 * XPopupImageLoader; a tap closes it, the optional save button puts the picture's file into the gallery.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

public class ImageViewerPopupView extends BasePopupView {
    private final ImageView imageView;
    private final TextView saveButton;
    private Object url;
    private XPopupImageLoader imageLoader;

    public ImageViewerPopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        // A plain ImageView, so the picture cannot be pinch-zoomed, unlike XPopup's viewer.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dismiss());
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        saveButton = new TextView(context);
        saveButton.setText("保存");
        saveButton.setTextColor(Color.WHITE);
        saveButton.setPadding(pad, pad, pad, pad);
        saveButton.setVisibility(GONE);
        saveButton.setOnClickListener(v -> save());
        addView(saveButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        contentView = imageView;
    }

    public ImageViewerPopupView setSingleSrcView(ImageView srcView, Object url) {
        this.url = url;
        if (srcView != null) {
            imageView.setImageDrawable(srcView.getDrawable());
        }
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ImageViewerPopupView isShowSaveButton(boolean show) {
        saveButton.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (imageLoader != null && url != null) {
            imageLoader.loadImage(0, url, imageView);
        }
    }

    private void save() {
        if (imageLoader == null || url == null) {
            return;
        }
        final Context context = getContext();
        new Thread(() -> {
            boolean saved = false;
            try {
                File file = imageLoader.getImageFile(context, url);
                saved = file != null && MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), file.getName(), null) != null;
            } catch (Exception ignored) {
            }
            final boolean ok = saved;
            post(() -> Toast.makeText(context, ok ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show());
        }).start();
    }
}
