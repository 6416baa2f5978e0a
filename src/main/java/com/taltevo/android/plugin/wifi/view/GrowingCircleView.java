/*
 * Draws a circle centred in the view whose radius, fill alpha and stroke alpha move linearly from
 * start to end values as an animator fraction runs from 0 to 1, repeating without end. Callers set
 * colour, alphas, radii, duration and start delay, then call startLoading. Only setColor redraws
 * at once, and duration and delay take effect at the next startLoading. stopLoading, or detaching
 * from the window, cancels the animator, and nothing is drawn while none is running.
 */
package com.taltevo.android.plugin.wifi.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A circle that grows from one radius to another again and again, its fill and ring fading as it
 * grows (the "searching" ripple).
 */
public class GrowingCircleView extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.BLUE;
    private int fillAlphaFrom = 255;
    private int fillAlphaTo = 0;
    private int strokeAlphaFrom = 255;
    private int strokeAlphaTo = 0;
    private float radiusFrom;
    private float radiusTo;
    private long duration = 1000;
    private long startDelay;
    /**
     * Progress through the current cycle, 0 to 1, written by the animator's update listener and
     * read by onDraw.
     */
    private float fraction;
    private ValueAnimator animator;

    public GrowingCircleView(Context context) {
        this(context, null);
    }

    public GrowingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setColorAlpha(int from, int to) {
        fillAlphaFrom = from;
        fillAlphaTo = to;
    }

    public void setStrokeColorAlpha(int from, int to) {
        strokeAlphaFrom = from;
        strokeAlphaTo = to;
    }

    public void setRadius(float from, float to) {
        radiusFrom = from;
        radiusTo = to;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    /**
     * Stops any running animator first, so two animators never drive the same fraction.
     */
    public void startLoading() {
        stopLoading();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopLoading() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        fraction = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoading();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no animator the view stays blank; this is why stopLoading clears the drawing just
        // by nulling the animator and invalidating.
        if (animator == null) {
            return;
        }
        // Linear interpolation: radii 10 to 50 at fraction 0.25 give 10 + 40 * 0.25 = 20.
        float radius = radiusFrom + (radiusTo - radiusFrom) * fraction;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        fillPaint.setColor(color);
        // Alpha 255 to 0 at fraction 0.5 gives (int) 127.5 = 127. setAlpha comes after setColor
        // because setColor replaces the alpha with the colour's own.
        fillPaint.setAlpha((int) (fillAlphaFrom + (fillAlphaTo - fillAlphaFrom) * fraction));
        strokePaint.setColor(color);
        strokePaint.setAlpha((int) (strokeAlphaFrom + (strokeAlphaTo - strokeAlphaFrom) * fraction));
        canvas.drawCircle(cx, cy, radius, fillPaint);
        canvas.drawCircle(cx, cy, radius, strokePaint);
    }
}
