/*
 * Reads the size that a gallery image URL carries in its query string and turns it into a
 * height-to-width ratio. A caller can use the ratio to size a cell before the image loads.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator;

import android.net.Uri;

/**
 * Helpers for the navigator (app icon) blocks.
 */
public class NavigatorUtils {

    /**
     * Height-to-width ratio of a gallery image, read from the size its URL carries in the query
     * ("w"/"h" or "width"/"height"). 0 when the URL names no size.
     */
    public static float getItemHeightWidthScale(String iconUrl) {
        if (iconUrl == null || iconUrl.isEmpty()) {
            return 0;
        }
        try {
            Uri uri = Uri.parse(iconUrl);
            String w = uri.getQueryParameter("w");
            String h = uri.getQueryParameter("h");
            if (w == null || h == null) {
                w = uri.getQueryParameter("width");
                h = uri.getQueryParameter("height");
            }
            if (w == null || h == null) {
                return 0;
            }
            // Non-numeric values throw NumberFormatException, and the catch turns that into 0. For
            // example, "?w=200&h=100" gives 0.5, and "?w=0&h=100" gives 0 so nothing is divided by
            // zero.
            float width = Float.parseFloat(w);
            float height = Float.parseFloat(h);
            return width > 0 ? height / width : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
