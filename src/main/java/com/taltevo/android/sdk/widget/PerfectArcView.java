/*
 * Builds a closed path along the top and the straight sides, then a quadratic curve across the
 * bottom. The path is filled with a horizontal gradient, rebuilt from the two colours on every
 * draw.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A coloured header background whose bottom edge bows downward in an arc, filled with a
 * left-to-right gradient between two colours ({@link #setColor(int, int)}).
 */
public class PerfectArcView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mStartColor = 0xFF1E88E5;
    private int mEndColor = 0xFF1E88E5;

    public PerfectArcView(Context context) {
        super(context);
    }

    public PerfectArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn before the view has a size.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The straight sides end a fifth of the height above the bottom, where the arc begins.
        float arcHeight = height / 5f;
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(width, 0);
        mPath.lineTo(width, height - arcHeight);
        // The control point lies arcHeight below the bottom edge. A symmetric quadratic curve only
        // reaches halfway to its control point, so the arc's lowest point sits exactly on the
        // bottom. For height 200: the sides end at 160, the control point is at 240, and the
        // middle of the curve is at (160 + 240) / 2 = 200.
        mPath.quadTo(width / 2f, height + arcHeight, 0, height - arcHeight);
        mPath.close();
        // The gradient spans x 0 to width, so CLAMP only affects points outside that range.
        mPaint.setShader(new LinearGradient(0, 0, width, 0, mStartColor, mEndColor, Shader.TileMode.CLAMP));
        canvas.drawPath(mPath, mPaint);
    }
}
