/*
 * Draws a spinning quarter arc. start() drives an endless 0–360 animator whose every frame stores
 * the angle in startAngle and redraws. onDraw then paints a 90° stroke beginning at that angle.
 * stop() and detaching from the window cancel the animator, so it never outlives the view.
 */
package com.taltevo.android.oa.punch.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The turning arc around the punch button while a punch is being sent: start() sets it turning,
 * stop() halts it.
 */
public class RadianView extends View {

    /**
     * Set up once in the constructor: a round-capped stroke 3dp wide, so 6px at density 2.
     */
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator animator;
    /**
     * The arc's leading edge in degrees, measured clockwise from 3 o'clock. Only the animator's
     * update listener writes it.
     */
    private float startAngle;

    public RadianView(Context context) {
        this(context, null);
    }

    public RadianView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        // arcColor() runs from the constructor, so a subclass override runs before that subclass's
        // own fields are initialized and must not depend on them.
        paint.setColor(arcColor());
    }

    protected int arcColor() {
        return 0xFF3F7EF5;
    }

    public void start() {
        // Cancels any running animator first, so repeated start() calls never leave two animators
        // writing startAngle.
        stop();
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1200);
        // Linear and infinitely repeating, so the arc turns at a steady 300° per second until
        // stop() is called.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            startAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // An infinite animator would keep invalidating a view that is no longer shown.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        // Inset by the full stroke width because the stroke straddles the oval's edge. For a 100px
        // view with a 6px stroke, the oval runs from 6 to 94.
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, startAngle, 90f, false, paint);
    }
}
