/*
 * setImageUrl starts a Glide load into this view and tracks its state: LOADING at once, then IDLE
 * or FAILED from Glide's callbacks, each applied through post, with every state shown as the
 * view's alpha. With progress on, a listener is registered with ProgressInterceptor under the
 * url's cache key. mProgressKey records that key, so a new load or a detach removes the listener
 * and a reattach during loading restores it. Touches go first to a gesture detector, which turns a
 * confirmed single tap into a click and a double tap into a zoom step.
 */
package com.taltevo.android.sdk.widget.zlimageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * The app's image view: loads an image url through Glide (optionally reporting the download
 * progress), keeps the load state, and zooms in by a multiple on a double tap (up to the maximum
 * of its Config); a single tap is a click.
 */
public class ZlImageView extends AppCompatImageView {

    /** State of the current load. */
    public enum Progress {
        IDLE, LOADING, FAILED
    }

    /** Zoom settings: the largest scale a double tap may reach. */
    public static class Config {
        private final float maxScale;

        public Config(float maxScale) {
            this.maxScale = maxScale;
        }

        public float getMaxScale() {
            return maxScale;
        }
    }

    /**
     * With the default cap of 1, every double tap resets to plain size until setConfig raises the
     * cap.
     */
    private Config mConfig = new Config(1);
    /**
     * Factor applied per double tap; at 1 or less a double tap only resets.
     */
    private float mMultiple = 1;
    private Progress mProgress = Progress.IDLE;
    /**
     * Last reported percentage, 0 to 100, which updateProgress reads for the loading alpha.
     */
    private int mPercent;
    private final GestureDetector mGestureDetector;
    private String mProgressKey;

    public ZlImageView(Context context) {
        this(context, null);
    }

    public ZlImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed only after the double-tap timeout, so a double tap does not also
                // click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap zooms in by the multiple, capped at the config's maximum; at the
                // cap it returns to the plain size.
                float next = getScaleX() * mMultiple;
                // Example: with multiple 2 and maximum 3, successive double taps give 1 → 2 → 3 (4
                // capped) → 1.
                if (mMultiple <= 1 || getScaleX() >= mConfig.getMaxScale()) {
                    next = 1;
                } else if (next > mConfig.getMaxScale()) {
                    next = mConfig.getMaxScale();
                }
                setScaleX(next);
                setScaleY(next);
                return true;
            }
        });
    }

    public void setConfig(Config config) {
        mConfig = config == null ? new Config(1) : config;
    }

    public void setMultiple(float multiple) {
        mMultiple = multiple;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees events first; because onDown returns true, the down is consumed here
        // and super does not get it.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, false);
    }

    /**
     * Loads the url; with showProgress the download percentage is followed while it loads.
     */
    public void setImageUrl(String url, boolean showProgress) {
        // An empty or null url marks the view FAILED and starts no load.
        if (TextUtils.isEmpty(url)) {
            testUpdateProgress(Progress.FAILED);
            return;
        }
        final GlideIgnoreParametersUrl glideUrl = new GlideIgnoreParametersUrl(getContext(), url);
        final String key = glideUrl.getCacheKey();
        // The previous load's listener is dropped first, so only the newest url reports progress.
        if (mProgressKey != null) {
            ProgressInterceptor.removeListener(mProgressKey);
            mProgressKey = null;
        }
        if (showProgress) {
            listenProgress(key);
        }
        updateProgress(Progress.LOADING);
        GlideApp.with(getContext()).load(glideUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide show its result in the view. The listener, which
                // holds this view, is removed on success or failure so the static map does not
                // keep it.
                ProgressInterceptor.removeListener(key);
                mProgressKey = null;
                post(() -> updateProgress(Progress.FAILED));
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ProgressInterceptor.removeListener(key);
                mProgressKey = null;
                post(() -> updateProgress(Progress.IDLE));
                return false;
            }
        }).into(this);
    }

    private void listenProgress(String key) {
        mProgressKey = key;
        // Reports arrive on the reading thread and are posted to the view's queue before they
        // touch the view.
        ProgressInterceptor.addListener(getContext(), key, progress -> post(() -> {
            mPercent = progress;
            updateProgress(Progress.LOADING);
        }));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow removed the listener but kept the key, so a load still running
        // resumes reporting.
        if (mProgressKey != null && mProgress == Progress.LOADING) {
            listenProgress(mProgressKey);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mProgressKey != null) {
            ProgressInterceptor.removeListener(mProgressKey);
        }
        super.onDetachedFromWindow();
    }

    /** Sets the load state directly, without loading (used by the debug screens). */
    public void testUpdateProgress(Progress progress) {
        // Resetting the percentage makes LOADING show at the base alpha of 0.4.
        mPercent = 0;
        updateProgress(progress);
    }

    /**
     * Example alphas: FAILED gives 0.4; LOADING gives 0.4 at 0%, 0.7 at 50% and 1.0 at 100%; IDLE
     * gives 1.
     */
    private void updateProgress(Progress progress) {
        mProgress = progress;
        // A failed load is shown dimmed; loading fades in with the percentage.
        setAlpha(progress == Progress.FAILED ? 0.4f : progress == Progress.LOADING ? 0.4f + 0.006f * mPercent : 1f);
    }
}
