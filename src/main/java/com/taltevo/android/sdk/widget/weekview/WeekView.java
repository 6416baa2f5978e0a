/*
 * Keeps the day, its events and a vertical scroll offset, and draws from them. reload fills the
 * events from the loader. onDraw draws the 24 hour rows and every event shifted by scrollY, and
 * records each event's box in eventRects at the same index as the event. A single tap is matched
 * against those boxes, so it hits what was last drawn. Drags go through the gesture detector to
 * scrollTo, which clamps the offset, and the scroll listener hears when a drag starts and when it
 * ends on up or cancel.
 */
package com.taltevo.android.sdk.widget.weekview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A day's time line: 24 hour rows with their labels, and the day's events (from the DayLoader) as
 * boxes from their start to their end, a header bar in the event's header colour over a body in its
 * footer colour, with the name. It scrolls vertically; a tap on an event goes to the click listener.
 */
public class WeekView extends View {

    public interface ScrollListener {
        void onStartVerticalScroll();

        void onEndVerticalScroll();

        void onFirstVisibleDayChanged(Calendar newFirstVisibleDay, Calendar oldFirstVisibleDay);
    }

    public interface EventClickListener {
        void onEventClick(WeekViewEvent event, RectF eventRect);
    }

    private final float density = getResources().getDisplayMetrics().density;
    /**
     * Height of one hour row: 60dp, so the whole day of 24 rows is 2880px at density 2.
     */
    private final float hourHeight = 60 * density;
    /**
     * Width of the left column for hour labels; lines and events start to its right.
     */
    private final float labelWidth = 56 * density;
    private final Paint linePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint eventPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<WeekViewEvent> events = new ArrayList<>();
    /**
     * Filled by onDraw in the order of events, so a box's index is its event's index.
     */
    private final List<RectF> eventRects = new ArrayList<>();
    private final GestureDetector gestureDetector;

    private Calendar day = Calendar.getInstance();
    private DateTimeInterpreter dateTimeInterpreter;
    private DayLoader loader;
    private ScrollListener scrollListener;
    private EventClickListener eventClickListener;
    private float scrollY;
    private boolean scrolling;

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.LTGRAY);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(12 * density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to see the scroll and the tap.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The start callback fires once per drag; onTouchEvent clears the flag on up or
                // cancel.
                if (!scrolling) {
                    scrolling = true;
                    if (scrollListener != null) {
                        scrollListener.onStartVerticalScroll();
                    }
                }
                // distanceY is the finger's movement since the last callback and is positive when
                // dragging up, so adding it moves the content up.
                scrollTo(scrollY + distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < eventRects.size(); i++) {
                    RectF rect = eventRects.get(i);
                    if (rect.contains(e.getX(), e.getY())) {
                        if (eventClickListener != null) {
                            eventClickListener.onEventClick(events.get(i), rect);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void setDateTimeInterpreter(DateTimeInterpreter interpreter) {
        this.dateTimeInterpreter = interpreter;
        invalidate();
    }

    public void setWeekViewLoader(DayLoader loader) {
        this.loader = loader;
        reload();
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setOnEventClickListener(EventClickListener listener) {
        this.eventClickListener = listener;
    }

    /** Shows the given day and loads its events. */
    public void goToDate(Calendar date) {
        Calendar old = day;
        // A clone, so later changes to the caller's Calendar do not move the view.
        day = (Calendar) date.clone();
        reload();
        if (scrollListener != null) {
            // Called on every goToDate, even when the date is the same.
            scrollListener.onFirstVisibleDayChanged(day, old);
        }
    }

    /** Scrolls so that the hour is the first row shown. */
    public void goToHour(int hour) {
        // scrollTo clamps this, so late hours stop at the bottom of the day.
        scrollTo(hour * hourHeight);
    }

    private void reload() {
        events.clear();
        if (loader != null) {
            events.addAll(loader.onLoad(day.getTimeInMillis()));
        }
        invalidate();
    }

    private void scrollTo(float y) {
        // Example: at density 2 the day is 2880px, so in a 1000px view the offset stays within 0
        // to 1880, and goToHour(20), asking for 2400, shows from 1880. A view taller than the day
        // cannot scroll.
        float max = Math.max(0, 24 * hourHeight - getHeight());
        scrollY = Math.max(0, Math.min(y, max));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // Checked after the detector, so a drag's last move is applied before its end is reported.
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && scrolling) {
            scrolling = false;
            if (scrollListener != null) {
                scrollListener.onEndVerticalScroll();
            }
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no height limit, the view asks for the full day.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (24 * hourHeight) : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int hour = 0; hour < 24; hour++) {
            float top = hour * hourHeight - scrollY;
            canvas.drawLine(labelWidth, top, getWidth(), top, linePaint);
            String label = dateTimeInterpreter == null ? hour + ":00" : dateTimeInterpreter.interpretTime(hour);
            // Putting the baseline one text size below the row line places the label inside its
            // row.
            canvas.drawText(label, 4 * density, top + textPaint.getTextSize(), textPaint);
        }
        eventRects.clear();
        for (WeekViewEvent event : events) {
            RectF rect = new RectF(labelWidth, y(event.getStartTime()), getWidth() - 4 * density, y(event.getEndTime()));
            // Short events are raised to half an hour high so they stay readable and tappable;
            // e.g. a 10-minute event at 120px per hour grows from 20px to 60px.
            if (rect.bottom - rect.top < hourHeight / 2) {
                rect.bottom = rect.top + hourHeight / 2;
            }
            // The footer colour fills the box and the header colour paints a 3dp bar along its
            // left edge.
            eventPaint.setColor(event.getFooterColor());
            canvas.drawRect(rect, eventPaint);
            eventPaint.setColor(event.getHeaderColor());
            canvas.drawRect(rect.left, rect.top, rect.left + 3 * density, rect.bottom, eventPaint);
            if (event.getName() != null) {
                canvas.drawText(event.getName(), rect.left + 8 * density, rect.top + textPaint.getTextSize() + 2 * density, textPaint);
            }
            eventRects.add(rect);
        }
    }

    /** Where a time of the shown day lies; times on other days clamp to its start or end. */
    private float y(Calendar time) {
        // A null time is placed at the start of the day.
        if (time == null) {
            return -scrollY;
        }
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // Minutes from midnight of the shown day, clamped to 0 to 1440. Example: 09:30 gives 570
        // minutes, 9.5 rows down minus the scroll. An event that began the day before starts at
        // the top.
        float minutes = (time.getTimeInMillis() - start.getTimeInMillis()) / 60000f;
        minutes = Math.max(0, Math.min(minutes, 24 * 60));
        return minutes / 60f * hourHeight - scrollY;
    }
}
