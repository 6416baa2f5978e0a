/*
 * Clips the image drawn by NetworkImageView to a circle centred in the view. The circle is rebuilt
 * on each draw from the current size and the inset set by setInset.
 */
package com.taltevo.android.sdk.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/**
 * A network image shown in a circle (for avatars); {@link #setInset(int)} shrinks the circle by
 * the given pixels, leaving a ring of the view's background around it.
 */
public class CircleImageView extends NetworkImageView {

    private final Path mClipPath = new Path();
    private int mInset;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setInset(int inset) {
        mInset = inset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side minus the inset: a 100 x 80 view with inset 4 gets
        // 36. At zero or below, nothing is drawn.
        float radius = Math.min(getWidth(), getHeight()) / 2f - mInset;
        if (radius <= 0) {
            return;
        }
        mClipPath.reset();
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Saving and restoring limits the clip to this draw, so it does not carry over to later
        // drawing on the canvas.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
