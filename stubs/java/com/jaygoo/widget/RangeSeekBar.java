/*
 * Stand-in for RangeSeekBar 3.x (com.jaygoo.widget): a two-thumb range bar between rsb_min and rsb_max (layout
 * attributes, default 0..100). It draws the track, the chosen range, the thumbs and their value indicators
 * (text in the indicator decimal format), moves the nearer thumb by touch, and tells the listener.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

public class RangeSeekBar extends View {
    private final SeekBar leftSeekBar = new SeekBar();
    private final SeekBar rightSeekBar = new SeekBar();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float minProgress = 0f;
    private float maxProgress = 100f;
    private float leftValue;
    private float rightValue;
    private DecimalFormat indicatorTextDecimalFormat;
    private OnRangeChangedListener listener;
    private SeekBar dragging;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        // Only rsb_min and rsb_max are read, each as a literal float; RangeSeekBar 3.x reads many
        // more layout attributes, such as its mode and colours, through its styleable.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("rsb_min".equals(attrs.getAttributeName(i))) {
                minProgress = attrs.getAttributeFloatValue(i, minProgress);
            } else if ("rsb_max".equals(attrs.getAttributeName(i))) {
                maxProgress = attrs.getAttributeFloatValue(i, maxProgress);
            }
        }
        leftValue = minProgress;
        rightValue = maxProgress;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setIndicatorTextDecimalFormat(String formatPattern) {
        indicatorTextDecimalFormat = new DecimalFormat(formatPattern);
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float leftValue, float rightValue) {
        setValues(leftValue, rightValue, false);
    }

    private void setValues(float left, float right, boolean fromUser) {
        left = Math.max(minProgress, Math.min(maxProgress, left));
        right = Math.max(left, Math.min(maxProgress, right));
        leftValue = left;
        rightValue = right;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, fromUser);
        }
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float textHeight() {
        return paint.getFontSpacing() + 4 * density;
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingRight() - thumbRadius() - trackStart());
    }

    private float xOf(float value) {
        float span = maxProgress - minProgress;
        return trackStart() + (span == 0 ? 0 : (value - minProgress) / span * trackWidth());
    }

    private String indicatorText(float value) {
        return indicatorTextDecimalFormat != null ? indicatorTextDecimalFormat.format(value) : String.valueOf(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * thumbRadius() + textHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + textHeight() + thumbRadius();
        float lx = xOf(leftValue), rx = xOf(rightValue);
        paint.setStrokeWidth(2 * density);
        // Track and range colours are fixed in this stub; RangeSeekBar 3.x takes them from
        // rsb_progress_default_color and rsb_progress_color.
        paint.setColor(0xFFD7D7D8);
        canvas.drawLine(trackStart(), cy, trackStart() + trackWidth(), cy, paint);
        paint.setColor(0xFF4BD962);
        canvas.drawLine(lx, cy, rx, cy, paint);
        for (SeekBar bar : new SeekBar[]{leftSeekBar, rightSeekBar}) {
            float x = bar == leftSeekBar ? lx : rx;
            paint.setColor(0xFFFFFFFF);
            // Thumbs are plain circles here; RangeSeekBar 3.x draws a thumb drawable, set by
            // rsb_thumb_drawable.
            canvas.drawCircle(x, cy, thumbRadius(), paint);
            paint.setColor(0xFF4BD962);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(x, cy, thumbRadius(), paint);
            paint.setStyle(Paint.Style.FILL);
            if (bar.isIndicatorShown()) {
                paint.setColor(0xFF333333);
                // The indicator is bare text here; RangeSeekBar 3.x draws it on an indicator
                // background.
                canvas.drawText(indicatorText(bar == leftSeekBar ? leftValue : rightValue), x,
                        cy - thumbRadius() - 4 * density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float span = maxProgress - minProgress;
        float value = minProgress + (event.getX() - trackStart()) / trackWidth() * span;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(event.getX() - xOf(leftValue));
                float toRight = Math.abs(event.getX() - xOf(rightValue));
                dragging = toLeft < toRight || (toLeft == toRight && value < leftValue) ? leftSeekBar : rightSeekBar;
                dragging.touching = true;
                dragging.touchedOnce = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, dragging == leftSeekBar);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == leftSeekBar) {
                    setValues(Math.min(value, rightValue), rightValue, true);
                } else if (dragging == rightSeekBar) {
                    setValues(leftValue, Math.max(value, leftValue), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != null) {
                    dragging.touching = false;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, dragging == leftSeekBar);
                    }
                    dragging = null;
                    invalidate();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
