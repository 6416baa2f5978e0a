/*
 * Draws a one-day bar: a gray background across the full width, with each given range painted in
 * the theme colour between the x positions of its start and end times of day. setRange copies the
 * ranges and redraws. The touch listener installed together with the click listener maps the lift
 * point to an hour. Positions depend only on the time of day in the default time zone, so the date
 * of a range plays no part.
 */
package com.taltevo.android.vendor.modual.resourcereservation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.rest.rentalv2.RangeDTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A bar over the 24 hours of a day; the time ranges in which the room can still be booked are
 * drawn in the theme colour. A tap reports the hour tapped.
 */
public class TimelineView extends View {

    /** A tap on the bar; position is the hour (0-23) tapped. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Milliseconds in 24 hours; this is the scale that maps a time of day onto the width of the
     * view.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<RangeDTO> mRanges = new ArrayList<>();

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundPaint.setColor(ContextCompat.getColor(context, R.color.sdk_color_gray));
        mRangePaint.setColor(ContextCompat.getColor(context, R.color.sdk_color_theme));
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // The touch listener is installed only here, and it consumes every touch event by
        // returning true.
        setOnTouchListener((v, event) -> {
            if (event.getAction() == android.view.MotionEvent.ACTION_UP && mOnItemClickListener != null && getWidth() > 0) {
                // Hour from the x position: on a 480 px bar, a tap at x 250 gives 250*24/480 =
                // 12.5, which truncates to 12. The clamp keeps taps at or past the edges within 0
                // to 23.
                int hour = (int) (event.getX() * 24 / getWidth());
                mOnItemClickListener.onItemClick(v, Math.max(0, Math.min(23, hour)));
                v.performClick();
            }
            return true;
        });
    }

    public void setRange(List<RangeDTO> ranges) {
        mRanges.clear();
        if (ranges != null) {
            mRanges.addAll(ranges);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, mBackgroundPaint);
        for (RangeDTO range : mRanges) {
            if (range == null || range.getStartTime() == null || range.getEndTime() == null) {
                continue;
            }
            float left = width * offsetInDay(range.getStartTime()) / (float) DAY;
            // A range lasting 24 hours or more reaches the right edge. Otherwise the end's time of
            // day gives the right side: 18:00 on a 480 px bar is 360 px.
            float right = range.getEndTime() - range.getStartTime() >= DAY ? width
                    : width * offsetInDay(range.getEndTime()) / (float) DAY;
            // An end earlier in the day than the start, such as a range crossing midnight, or an
            // end exactly at midnight, is drawn to the right edge rather than as a reversed bar.
            if (right <= left) {
                right = width;
            }
            canvas.drawRect(left, 0, right, height, mRangePaint);
        }
    }

    private static long offsetInDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Milliseconds since local midnight, ignoring the millisecond field; for example, 09:30:00
        // gives 34200000.
        return ((calendar.get(Calendar.HOUR_OF_DAY) * 60L + calendar.get(Calendar.MINUTE)) * 60L
                + calendar.get(Calendar.SECOND)) * 1000L;
    }
}
