/*
 * A NetworkImageView that rewrites the image URL to fit the view's size when a Config is set, and
 * that can cap its measured size. setConfig has to be called before setImageUrl to take effect.
 * The view's size is only known after layout, so a URL set before then is loaded unchanged.
 */
package com.taltevo.android.volley.framwork.toolbox;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.taltevo.android.volley.vendor.tools.VolleyUtils;

/**
 * Volley's NetworkImageView with a display Config: the type that says how an image URL of the
 * app's own servers is sized (see VolleyUtils.fitImageDisplay).
 */
public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {

    /**
     * Null means URLs are never rewritten; changing it does not reload the image already shown.
     */
    private Config config;
    private int imageMaxWidth;
    private int imageMaxHeight;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * With a Config and the view's size known, the URL is first fitted to that size
     * (VolleyUtils.fitImageDisplay); otherwise it is loaded as given.
     */
    @Override
    public void setImageUrl(String url, ImageLoader imageLoader) {
        // Width and height are 0 before the first layout pass, so the fit is skipped then and the
        // URL is used as given.
        if (config != null && url != null && getWidth() > 0 && getHeight() > 0) {
            url = VolleyUtils.fitImageDisplay(getContext(), url, config, getWidth(), getHeight());
        }
        super.setImageUrl(url, imageLoader);
    }

    /** The largest width the image is shown at, in px; 0 for no limit. */
    public void setImageMaxWidth(int imageMaxWidth) {
        this.imageMaxWidth = imageMaxWidth;
        // Asks for a new measure so that onMeasure applies the new cap.
        requestLayout();
    }

    /** The largest height the image is shown at, in px; 0 for no limit. */
    public void setImageMaxHeight(int imageMaxHeight) {
        this.imageMaxHeight = imageMaxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Only ever shrinks the size. For example, measured 1080×600 with max width 720 and no max
        // height gives 720×600. A view already within both caps keeps the size super measured.
        if ((imageMaxWidth > 0 && w > imageMaxWidth) || (imageMaxHeight > 0 && h > imageMaxHeight)) {
            setMeasuredDimension(imageMaxWidth > 0 ? Math.min(w, imageMaxWidth) : w,
                    imageMaxHeight > 0 ? Math.min(h, imageMaxHeight) : h);
        }
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * How the image is asked for: 1 sized to the view, 3 scaled down to 750 px wide; other types
     * leave the URL as it is.
     */
    public static class Config {

        /**
         * Fixed at construction, so a view's behaviour changes only when a new Config is set.
         */
        private final int type;

        public Config(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
