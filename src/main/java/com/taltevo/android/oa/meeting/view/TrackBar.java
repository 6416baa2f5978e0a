/*
 * A custom View that divides its width evenly into one cell per list entry. Each cell is filled in
 * a taken or a free colour, and a thin white divider is drawn before every fourth cell.
 * setSelectedList swaps the list and redraws. A null list becomes an empty one, which draws
 * nothing.
 */
package com.taltevo.android.oa.meeting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A room's day as a bar of equal cells (15 minutes each): cells marked 1 are drawn taken, 0 free.
 */
public class TrackBar extends View {

    private final Paint takenPaint = new Paint();
    private final Paint freePaint = new Paint();
    private final Paint linePaint = new Paint();
    private List<Integer> selectedList = new ArrayList<>();

    public TrackBar(Context context) {
        this(context, null);
    }

    public TrackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        takenPaint.setColor(0xFFFFC48F);
        freePaint.setColor(0xFFE8F0FE);
        linePaint.setColor(0xFFFFFFFF);
        // One density-independent pixel wide, so dividers look the same on every screen density.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setSelectedList(List<Integer> selectedList) {
        this.selectedList = selectedList == null ? new ArrayList<>() : selectedList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = selectedList.size();
        if (count == 0) {
            return;
        }
        // Float division avoids rounding gaps. For example, 100 px over 8 cells gives 12.5 px
        // each, so cell 3 spans 37.5 to 50.
        float cell = (float) getWidth() / count;
        for (int i = 0; i < count; i++) {
            Integer value = selectedList.get(i);
            // A null entry, or any value other than 1, is drawn as free.
            canvas.drawRect(i * cell, 0, (i + 1) * cell, getHeight(), value != null && value == 1 ? takenPaint : freePaint);
            // i > 0 skips a line at the left edge. With 8 cells the only divider falls at cell 4.
            if (i % 4 == 0 && i > 0) {
                canvas.drawLine(i * cell, 0, i * cell, getHeight(), linePaint);
            }
        }
    }
}
