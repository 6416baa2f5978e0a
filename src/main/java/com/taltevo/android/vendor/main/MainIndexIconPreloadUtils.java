/*
 * Uses Glide to warm its cache with every tab icon URL in the system info, standard tabs first and
 * then custom ones, and to load one URL into an ImageView. A later loadUrl for a preloaded URL can
 * then be served from that cache. Null inputs and empty URLs are skipped rather than passed to
 * Glide.
 */
package com.taltevo.android.vendor.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.launchpadbase.IndexDTO;
import com.taltevo.rest.user.SystemInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The icons of the main screen's tabs: fetched into the image cache as soon as the system info names
 * them, so the tab bar shows them at once.
 */
public class MainIndexIconPreloadUtils {

    /**
     * Fetches the normal and selected icon of every tab (standard and custom) into the cache.
     */
    public static void preload(Context context, SystemInfoResponse systemInfo) {
        if (context == null || systemInfo == null) {
            return;
        }
        // Merging both lists lets one loop handle them; null lists and null entries are skipped,
        // so a partly filled reply still preloads what it names.
        List<IndexDTO> dtos = new ArrayList<>();
        if (systemInfo.getIndexDtos() != null) {
            dtos.addAll(systemInfo.getIndexDtos());
        }
        if (systemInfo.getCustomIndexDtos() != null) {
            dtos.addAll(systemInfo.getCustomIndexDtos());
        }
        for (IndexDTO dto : dtos) {
            if (dto == null) {
                continue;
            }
            preload(context, dto.getIconUrl());
            preload(context, dto.getSelectIconUrl());
        }
    }

    /**
     * Shows the icon at url in the view (from the cache when it is there); the listener, when given,
     * hears how loading went.
     */
    public static void loadUrl(Context context, ImageView imageView, String url, RequestListener<Drawable> listener) {
        if (context == null || imageView == null || Utils.isNullString(url)) {
            return;
        }
        Glide.with(context).load(url).listener(listener).into(imageView);
    }

    private static void preload(Context context, String url) {
        if (!Utils.isNullString(url)) {
            // preload() fetches the image into the cache without a target view.
            Glide.with(context).load(url).preload();
        }
    }
}
