package com.taltevo.android.volley.framwork.toolbox;

import android.content.Context;
import android.util.AttributeSet;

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
