/*
 * Draws a quarter-circle arc that spins without end while the view is attached. A ValueAnimator
 * sweeps the start angle from 0 to 360 each second. Every update stores the angle and invalidates
 * the view, so onDraw redraws the arc at its new place. The animator starts in onAttachedToWindow
 * and is cancelled in onDetachedFromWindow.
 */
package com.taltevo.android.vendor.module.aclink.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring drawn around the face photo while it is being processed: a quarter arc that turns once
 * a second while the view is shown.
 */
public class CircleLoadingView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 360f);
    private float mAngle;

    public CircleLoadingView(Context context) {
        this(context, null);
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // A 4 dp stroke, which is 12 px wide at density 3.0.
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.parseColor("#3D8BFF"));
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            // The linear interpolator keeps the speed even: after 250 ms the angle is 90.
            mAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke, because the stroke is centred on the oval's edge
        // and would otherwise be cut off. With a 12 px stroke, the oval sits 6 px in from each
        // side.
        float inset = mPaint.getStrokeWidth() / 2;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Angles start at the 3 o'clock position and grow clockwise. The arc always spans 90
        // degrees from the current angle.
        canvas.drawArc(mOval, mAngle, 90f, false, mPaint);
    }
}
