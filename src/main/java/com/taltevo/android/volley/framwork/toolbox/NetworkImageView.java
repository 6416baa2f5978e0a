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

    private Config config;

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
        if (config != null && url != null && getWidth() > 0 && getHeight() > 0) {
            url = VolleyUtils.fitImageDisplay(getContext(), url, config, getWidth(), getHeight());
        }
        super.setImageUrl(url, imageLoader);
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

        private final int type;

        public Config(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
