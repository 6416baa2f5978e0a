/*
 * Draws a downward chevron that slides from the upper part of the view towards the lower part
 * while fading out, repeating every PERIOD_MS. Each onDraw works out its phase from the uptime
 * clock and asks for another frame, so the motion runs as long as the view is drawn.
 */
package com.taltevo.android.plugin.wifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A downward arrow that slides down and fades, over and over: "pull down".
 */
public class PullAnimView extends View {

    private static final long PERIOD_MS = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public PullAnimView(Context context) {
        this(context, null);
    }

    public PullAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Phase from the clock: at an uptime of 3000 ms, 3000 % 1200 = 600, giving fraction 0.5,
        // so the chevron is halfway along its path with alpha (int) 127.5 = 127.
        float fraction = (SystemClock.uptimeMillis() % PERIOD_MS) / (float) PERIOD_MS;
        float cx = getWidth() / 2f;
        float half = Math.min(getWidth(), getHeight()) / 8f;
        float top = getHeight() / 4f + fraction * getHeight() / 2f - half;
        int color = paint.getColor();
        paint.setAlpha((int) (255 * (1f - fraction)));
        path.reset();
        path.moveTo(cx - half, top);
        path.lineTo(cx, top + half);
        path.lineTo(cx + half, top);
        canvas.drawPath(path, paint);
        // Restores the colour saved before setAlpha, so the next frame's fade starts from the
        // caller's alpha rather than the faded one.
        paint.setColor(color);
        postInvalidateOnAnimation();
    }
}
