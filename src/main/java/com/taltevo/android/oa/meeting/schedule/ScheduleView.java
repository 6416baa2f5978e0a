/*
 * Draws everything from an IScheduleLoader, which it asks again on every draw, scroll and tap.
 * Scrolling lives in two pixel offsets that clampOffsets keeps within the content size, and taps
 * are mapped back through them to a 0-based "row,column" key into the loader's cell map.
 * Horizontal drag beyond either end is summed during a gesture and, on lift, passed to the right
 * or left listener when it exceeds 48dp. After the loader's data changes, call notifyDataChanged
 * so the offsets are re-clamped.
 */
package com.taltevo.android.oa.meeting.schedule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.collection.ArrayMap;

import com.taltevo.android.oa.meeting.schedule.model.IndexHeader;
import com.taltevo.android.oa.meeting.schedule.model.ScheduleEvent;

/**
 * A grid of bookable cells: a column per day, a row per time slot, the row labels on the left,
 * the column labels on top and the loader's corner text (a tap on it calls the switcher
 * listener). The grid scrolls both ways; dragging past its left or right end asks for the
 * previous or next page. A tap on a cell goes to the EventClickListener with its key.
 */
public class ScheduleView extends View {

    public enum Type {
        /** as many columns as fit at the minimum width */
        AUTO,
        /** three columns on screen */
        THREE
    }

    /**
     * Called from onTap only for a tap inside the cell area on a cell that has an entry in the
     * loader's map; taps on empty cells report nothing.
     */
    public interface EventClickListener {
        void onEventClick(String key, ScheduleEvent scheduleEvent);
    }

    /**
     * Called on finger lift after a drag more than 48dp beyond the grid's right end;
     * HorizontalLeftScrollListener is the same for the left end.
     */
    public interface HorizontalRightScrollListener {
        void onHorizontalRightScrollListener();
    }

    public interface HorizontalLeftScrollListener {
        void onHorizontalLeftScrollListener();
    }

    public interface SwitcherClickListener {
        void onSwitcherClick();
    }

    private static final int COLOR_LINE = 0xFFEEEEEE;
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_HINT = 0xFF999999;

    private final float density;
    private final Paint linePaint = new Paint();
    private final Paint fillPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;

    private IScheduleLoader loader;
    private EventClickListener eventClickListener;
    private HorizontalRightScrollListener rightScrollListener;
    private HorizontalLeftScrollListener leftScrollListener;
    private SwitcherClickListener switcherClickListener;
    private Type type = Type.AUTO;
    private String emptyDisplay = "";
    private boolean loading;

    /**
     * Scroll position of the cell area in pixels; clampOffsets holds each between 0 and the
     * content size minus the visible size, and cells and labels are all drawn shifted by it.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Horizontal drag distance past the grid's ends in the current gesture: negative beyond the
     * left end, positive beyond the right; zeroed on each down and each lift.
     */
    private float overScrollX;

    public ScheduleView(Context context) {
        this(context, null);
    }

    public ScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(COLOR_LINE);
        linePaint.setStrokeWidth(density);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here makes onTouchEvent claim the down event, which keeps the
                // rest of the gesture coming to this view.
                overScrollX = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous minus the current position, so a finger moving left
                // gives a positive value and shows later columns.
                scrollGrid(distanceX, distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    /**
     * Only redraws; the offsets are re-clamped later by notifyDataChanged, setScheduleType or the
     * next scroll.
     */
    public void setScheduleLoader(IScheduleLoader loader) {
        this.loader = loader;
        invalidate();
    }

    public void setEventClickListener(EventClickListener listener) {
        this.eventClickListener = listener;
    }

    public void setOnHorizontalRightScrollListener(HorizontalRightScrollListener listener) {
        this.rightScrollListener = listener;
    }

    public void setOnHorizontalLeftScrollListener(HorizontalLeftScrollListener listener) {
        this.leftScrollListener = listener;
    }

    public void setSwitcherClickListener(SwitcherClickListener listener) {
        this.switcherClickListener = listener;
    }

    public void setScheduleType(Type type) {
        // null falls back to AUTO; the clamp is needed because a new type changes the column width
        // and so the largest valid offset.
        this.type = type == null ? Type.AUTO : type;
        clampOffsets();
        invalidate();
    }

    /** The text shown in the grid while there are no rows or columns. */
    public void setEmptyDisplay(String emptyDisplay) {
        this.emptyDisplay = emptyDisplay;
        invalidate();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * With fewer rows or columns the old offsets may lie past the new end, and the clamp pulls
     * them back before the redraw.
     */
    public void notifyDataChanged() {
        clampOffsets();
        invalidate();
    }

    /**
     * Scrolls so that the row (1-based, 0 for the top) and the column are the first ones shown.
     */
    public void scrollTo(int row, int column) {
        // Row is 1-based but column is 0-based: with density 2, scrollTo(3, 2) sets offsetY to 2 *
        // 80 = 160px and offsetX to two column widths, and the clamp may then pull either back.
        offsetY = Math.max(0, row - 1) * rowHeight();
        offsetX = column * columnWidth();
        clampOffsets();
        invalidate();
    }

    private int rowCount() {
        SparseArray<String> index = loader == null ? null : loader.onIndexLoader();
        return index == null ? 0 : index.size();
    }

    private int columnCount() {
        SparseArray<String> columns = loader == null ? null : loader.onColumnLoader();
        return columns == null ? 0 : columns.size();
    }

    private float indexWidth() {
        return 88 * density;
    }

    private float headerHeight() {
        return 44 * density;
    }

    private float rowHeight() {
        return 40 * density;
    }

    /**
     * Example with width 1080px and density 3: available is 1080 - 264 = 816; THREE gives 272;
     * AUTO with 7 columns gives max(216, 116.6) = 216, so the grid is 1512px wide and scrolls,
     * while 2 columns give 408 and fill the view.
     */
    private float columnWidth() {
        // The floor of 1 keeps column widths above zero before layout, when getWidth() is still 0,
        // so onTap's division has a nonzero divisor.
        float available = Math.max(1, getWidth() - indexWidth());
        if (type == Type.THREE) {
            return available / 3;
        }
        float min = 72 * density;
        int columns = Math.max(1, columnCount());
        return Math.max(min, available / columns);
    }

    private void clampOffsets() {
        // Content size minus visible size, or 0 when the content fits; in the 7-column example
        // maxX is 1512 - 816 = 696px.
        float maxX = Math.max(0, columnCount() * columnWidth() - (getWidth() - indexWidth()));
        float maxY = Math.max(0, rowCount() * rowHeight() - (getHeight() - headerHeight()));
        offsetX = Math.max(0, Math.min(offsetX, maxX));
        offsetY = Math.max(0, Math.min(offsetY, maxY));
    }

    private void scrollGrid(float dx, float dy) {
        float maxX = Math.max(0, columnCount() * columnWidth() - (getWidth() - indexWidth()));
        float newX = offsetX + dx;
        if (newX < 0 || newX > maxX) {
            // Only the part past the end is added: with offsetX 690, maxX 696 and dx 20, newX is
            // 710 and 14 goes to overScrollX, while the clamp below stops offsetX at 696.
            overScrollX += newX < 0 ? newX : newX - maxX;
        }
        offsetX = newX;
        offsetY += dy;
        clampOffsets();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // The sum is judged once per gesture, when the finger lifts or the gesture is cancelled;
        // with density 3 the threshold is 144px.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            float threshold = 48 * density;
            if (overScrollX > threshold && rightScrollListener != null) {
                rightScrollListener.onHorizontalRightScrollListener();
            } else if (overScrollX < -threshold && leftScrollListener != null) {
                leftScrollListener.onHorizontalLeftScrollListener();
            }
            overScrollX = 0;
        }
        // Asked on every event so a scrolling parent does not take over the gesture while the grid
        // is being dragged.
        getParent().requestDisallowInterceptTouchEvent(true);
        return handled || super.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        if (x < indexWidth() && y < headerHeight()) {
            if (switcherClickListener != null) switcherClickListener.onSwitcherClick();
            return;
        }
        if (x < indexWidth() || y < headerHeight() || loader == null || eventClickListener == null) {
            return;
        }
        // Screen position becomes content position by adding the offset: with indexWidth 264,
        // offsetX 100 and column width 216, x = 500 gives (500 - 264 + 100) / 216 = 1.55, so
        // column 1.
        int column = (int) ((x - indexWidth() + offsetX) / columnWidth());
        int row = (int) ((y - headerHeight() + offsetY) / rowHeight());
        // A grid smaller than the view leaves blank space below or to the right; taps there fall
        // past the last row or column and are ignored.
        if (row >= rowCount() || column >= columnCount()) {
            return;
        }
        String key = row + "," + column;
        ArrayMap<String, ScheduleEvent> cells = loader.onOriginLoader();
        ScheduleEvent event = cells == null ? null : cells.get(key);
        if (event != null) {
            eventClickListener.onEventClick(key, event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int rows = rowCount();
        int columns = columnCount();
        // ascent is negative, so this is the offset from the baseline to the text's middle;
        // subtracting it from a center y centers the text on it.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        if (rows == 0 || columns == 0) {
            textPaint.setColor(COLOR_HINT);
            if (!TextUtils.isEmpty(emptyDisplay)) {
                canvas.drawText(emptyDisplay, getWidth() / 2f, getHeight() / 2f - textOffset, textPaint);
            }
            return;
        }
        float cw = columnWidth();
        float rh = rowHeight();
        float left = indexWidth();
        float top = headerHeight();
        ArrayMap<String, ScheduleEvent> cells = loader.onOriginLoader();
        SparseArray<IndexHeader> headers = loader.onIndexHeadLoader();

        canvas.save();
        // Cells are clipped to the area right of the row labels and below the header, so scrolled
        // cells cannot paint over them; the labels are drawn afterwards.
        canvas.clipRect(left, top, getWidth(), getHeight());
        RectF rect = new RectF();
        for (int r = 0; r < rows; r++) {
            float y = top + r * rh - offsetY;
            if (y + rh < top || y > getHeight()) continue;
            for (int c = 0; c < columns; c++) {
                float x = left + c * cw - offsetX;
                if (x + cw < left || x > getWidth()) continue;
                ScheduleEvent event = cells == null ? null : cells.get(r + "," + c);
                rect.set(x, y, x + cw, y + rh);
                fillPaint.setColor(colorOf(event == null ? null : event.getStatus()));
                canvas.drawRect(rect, fillPaint);
                // Each cell draws only its bottom and right border; the top and left edges come
                // from the neighbouring cells or from the header and label dividers drawn at the
                // end.
                canvas.drawLine(x, y + rh, x + cw, y + rh, linePaint);
                canvas.drawLine(x + cw, y, x + cw, y + rh, linePaint);
                if (event != null && !TextUtils.isEmpty(event.getDisplay())) {
                    textPaint.setColor(event.getStatus() == ScheduleEvent.Status.ACTIVE ? 0xFFFFFFFF : COLOR_TEXT);
                    canvas.drawText(event.getDisplay(), rect.centerX(), rect.centerY() - textOffset, textPaint);
                }
            }
        }
        canvas.restore();

        // row labels
        canvas.save();
        canvas.clipRect(0, top, left, getHeight());
        SparseArray<String> index = loader.onIndexLoader();
        textPaint.setColor(COLOR_HINT);
        for (int r = 0; r < rows; r++) {
            float y = top + r * rh - offsetY;
            if (y + rh < top || y > getHeight()) continue;
            // Headings are looked up by row key while labels are read by position with valueAt, so
            // they line up only when the label array's keys run 0 to n-1; a heading goes in front
            // of the label with a space.
            IndexHeader header = headers == null ? null : headers.get(r);
            String label = header != null ? header.getTitle() + " " + index.valueAt(r) : index.valueAt(r);
            canvas.drawText(label == null ? "" : label, left / 2, y + rh / 2 - textOffset, textPaint);
            canvas.drawLine(0, y + rh, left, y + rh, linePaint);
        }
        canvas.restore();

        // column labels
        canvas.save();
        canvas.clipRect(left, 0, getWidth(), top);
        SparseArray<String> columnLabels = loader.onColumnLoader();
        textPaint.setColor(COLOR_TEXT);
        for (int c = 0; c < columns; c++) {
            float x = left + c * cw - offsetX;
            if (x + cw < left || x > getWidth()) continue;
            String label = columnLabels.valueAt(c);
            canvas.drawText(label == null ? "" : label, x + cw / 2, top / 2 - textOffset, textPaint);
        }
        canvas.restore();
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(left, 0, left, getHeight(), linePaint);

        // corner
        String corner = loader.onContextDisplayLoader();
        textPaint.setColor(0xFF3F7EF5);
        canvas.drawText(corner == null ? "" : corner, left / 2, top / 2 - textOffset, textPaint);
    }

    /**
     * IDLE and any unlisted status fall to the default and fill white like an empty cell.
     */
    private static int colorOf(ScheduleEvent.Status status) {
        if (status == null) {
            return 0xFFFFFFFF;
        }
        switch (status) {
            case ACTIVE:
                return 0xFF3F7EF5;
            case ACTIVTE_LOWER_LIGHT:
                return 0xFFD6E4FD;
            case DISABLE:
                return 0xFFF5F5F5;
            case CONFLICT:
                return 0xFFFFE9D6;
            case CONFLICT_HIGHLIGHT:
                return 0xFFFFC48F;
            default:
                return 0xFFFFFFFF;
        }
    }
}
