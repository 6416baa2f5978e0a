/*
 * Reserves space above each search result that starts a new date group, as given by
 * RemindSearchAdapter.getGroup, and draws that group's text in the space. getItemOffsets sets
 * headerHeight and the text size from the screen density. onDraw relies on those values, so
 * offsets must have been computed before drawing.
 */
package com.taltevo.android.vendor.modual.remind.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the date group of the search results above the first row of each group.
 */
public class RemindSearchItemDecoration extends RecyclerView.ItemDecoration {

    private final RemindSearchAdapter adapter;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Zero until getItemOffsets first runs; it is recomputed on every call.
     */
    private int headerHeight;

    public RemindSearchItemDecoration(RemindSearchAdapter adapter) {
        this.adapter = adapter;
        textPaint.setColor(0xFF999999);
    }

    private boolean isGroupStart(int position) {
        String group = adapter.getGroup(position);
        // A row starts a group when its group is non-empty and differs from the previous row's.
        // For example, groups A, A, B give headers at rows 0 and 2. Rows with an empty group get
        // no header.
        return !TextUtils.isEmpty(group) && (position == 0 || !group.equals(adapter.getGroup(position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        float density = parent.getResources().getDisplayMetrics().density;
        // 32 dp converted to pixels; at density 3 this is 96 px.
        headerHeight = (int) (32 * density);
        textPaint.setTextSize(13 * density);
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isGroupStart(position)) {
            // Added to any existing top offset, leaving the header gap above the row.
            outRect.top += headerHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        float density = parent.getResources().getDisplayMetrics().density;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !isGroupStart(position)) {
                continue;
            }
            // Centres the text in the header gap. The gap's midpoint is headerHeight / 2 above the
            // row top, and subtracting half of descent plus ascent (ascent is negative) lowers the
            // baseline so the glyphs sit centred on that midpoint.
            float baseline = child.getTop() - headerHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            // Indented 16 dp past the list's left padding.
            c.drawText(adapter.getGroup(position), parent.getPaddingLeft() + 16 * density, baseline, textPaint);
        }
    }
}
