/*
 * Reserves a band above each row that starts a new deadline group and paints a grey heading in it
 * with the group's name and task count. getItemOffsets sizes the band and onDraw paints it, and
 * both ask isGroupStart, which compares a row's deadline type from the adapter with the type of
 * the row before it. The band height and text size are worked out once, from display density, on
 * the first getItemOffsets call, so onDraw depends on that having run first. Counts come from the
 * group map passed in at construction, keyed by deadline type code.
 */
package com.taltevo.android.vendor.modual.task;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.vendor.modual.task.adapter.TaskManageAdapter;
import com.taltevo.rest.generaltask.GeneralTaskDeadlineType;

import java.util.Map;
import java.util.Objects;

/**
 * Draws a heading above the first task of each deadline group, with the group's number of
 * tasks.
 */
public class TaskItemDecoration extends RecyclerView.ItemDecoration {
    private final TaskManageAdapter mAdapter;
    private final Map<Byte, Long> mGroupResult;
    private final Paint mBackground = new Paint();
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Band height in pixels; it stays 0 until the first getItemOffsets call sets it.
     */
    private int mHeight;

    public TaskItemDecoration(TaskManageAdapter adapter, Map<Byte, Long> groupResult) {
        mAdapter = adapter;
        mGroupResult = groupResult;
        mBackground.setColor(0xFFF5F5F5);
        mText.setColor(Color.DKGRAY);
    }

    /**
     * A row starts a group when it has a deadline type and is either the first row or differs in
     * type from the row above. Rows with a null type, as in an ungrouped list, never get a
     * heading.
     */
    private boolean isGroupStart(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        GeneralTaskDeadlineType type = mAdapter.getDeadlineType(position);
        return type != null && (position == 0 || !Objects.equals(type, mAdapter.getDeadlineType(position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Worked out once: at density 2.0 the band is 64 px high and the text 26 px.
        if (mHeight == 0) {
            float density = parent.getResources().getDisplayMetrics().density;
            mHeight = (int) (32 * density);
            mText.setTextSize(13 * density);
        }
        if (isGroupStart(parent.getChildAdapterPosition(view))) {
            outRect.top = mHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isGroupStart(position)) {
                continue;
            }
            GeneralTaskDeadlineType type = mAdapter.getDeadlineType(position);
            // type is not null here because isGroupStart checked it. A missing map, or a code
            // missing from it, leaves the count off the title.
            Long count = mGroupResult == null ? null : mGroupResult.get(type.getCode());
            // The band fills the gap that getItemOffsets left above the row, from mHeight above
            // the child's top down to that top.
            int top = child.getTop() - mHeight;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), child.getTop(), mBackground);
            String title = type.getName() + (count == null ? "" : " (" + count + ")");
            // The text is indented half the band height and its baseline sits a third of the band
            // above the row. With a 64 px band that is 32 px in and about 21 px up.
            c.drawText(title, parent.getPaddingLeft() + mHeight / 2f, child.getTop() - mHeight / 3f, mText);
        }
    }
}
