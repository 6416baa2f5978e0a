/*
 * Adds a touch-driven drag to the grid using three positions: where the last touch went down,
 * where the drag started, and where the dragged item is now. onInterceptTouchEvent records the
 * down position on every touch, and once a drag runs it takes all further events away from the
 * children. onTouchEvent then turns finger moves into listener calls until the finger lifts or the
 * gesture is cancelled. startDragAndDrop has to run between ACTION_DOWN and ACTION_UP, since it
 * works from the recorded down position.
 */
package com.taltevo.android.modual.launchpad.navigator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A SpanVariableGridView whose items can be moved: after startDragAndDrop (called while the
 * finger that long-pressed an item is still down) the item under the finger is picked up, each
 * item the finger passes over is reported, and lifting the finger drops it. The listener decides
 * which positions may be dragged and moves the data.
 */
public class DragAndDropGridView extends SpanVariableGridView {

    public interface DragAndDropListener {
        void onDragItem(int startPosition);

        void onDraggingItem(int positionA, int positionB);

        void onDropItem(int positionA, int positionB);

        void onDragNotTriggered();

        boolean isDragAndDropEnabled(int position);
    }

    private DragAndDropListener mDragAndDropListener;
    private boolean mDragging;
    /**
     * Not cleared after a gesture, so it always holds the position of the last ACTION_DOWN.
     */
    private int mDownPosition = INVALID_POSITION;
    private int mStartPosition = INVALID_POSITION;
    private int mCurrentPosition = INVALID_POSITION;

    public DragAndDropGridView(Context context) {
        super(context);
    }

    public DragAndDropGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragAndDropListener(DragAndDropListener listener) {
        mDragAndDropListener = listener;
    }

    /** Picks up the item last touched, when the listener allows it; otherwise reports that no drag started. */
    public void startDragAndDrop() {
        if (mDragAndDropListener == null) {
            return;
        }
        // A touch outside any item, or on a position the listener refuses, starts no drag.
        if (mDownPosition != INVALID_POSITION && mDragAndDropListener.isDragAndDropEnabled(mDownPosition)) {
            mDragging = true;
            mStartPosition = mDownPosition;
            mCurrentPosition = mDownPosition;
            mDragAndDropListener.onDragItem(mStartPosition);
        } else {
            mDragAndDropListener.onDragNotTriggered();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownPosition = pointToPosition(ev.getX(), ev.getY());
        }
        // While dragging, returning true routes the events to this view's onTouchEvent instead of
        // the touched child.
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition(ev.getX(), ev.getY());
                // Moves over gaps, over the current item, or over refused positions are ignored.
                // Example: a drag starting at 2 with the finger passing over 3 and then 4 gives
                // onDraggingItem(2,3), then onDraggingItem(3,4), and on lifting onDropItem(2,4).
                if (position != INVALID_POSITION && position != mCurrentPosition
                        && mDragAndDropListener.isDragAndDropEnabled(position)) {
                    mDragAndDropListener.onDraggingItem(mCurrentPosition, position);
                    mCurrentPosition = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel is handled like lifting the finger, so every drag ends with a drop
                // call.
                mDragging = false;
                mDragAndDropListener.onDropItem(mStartPosition, mCurrentPosition);
                break;
            default:
                break;
        }
        return true;
    }
}
