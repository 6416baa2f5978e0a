/*
 * Keeps the index bar and preview view outside the list's children. It measures and lays them out
 * after its own pass, draws them above the rows in dispatchDraw, and routes touches that start on
 * the bar to the bar's own onTouchEvent. The bar reports a selected letter through its listener,
 * which stores it and asks for a redraw; the letter is put into the preview while drawing. Hiding
 * the bar also hides the preview and lets touches on its area reach the list.
 */
package com.taltevo.android.sdk.widget.lettersectionslistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.sdk.widget.pinnedsectionlistview.IndexBarView;

/**
 * A list with a letter index bar at its right side: the list measures, draws and feeds touches to
 * the {@link IndexBarView}, and shows the touched letter in the preview view in its middle.
 */
public class LetterSectionsListView extends ListView {

    private IndexBarView mIndexBarView;
    private View mPreviewView;
    private boolean mIndexBarVisible = true;
    /**
     * Last letter reported by the index bar. It is null until the first one, and the preview is
     * not drawn before then.
     */
    private String mPreviewText;
    /**
     * Whether the current gesture began on the index bar. It is set on each ACTION_DOWN and
     * cleared on up or cancel.
     */
    private boolean mIndexBarTouched;

    public LetterSectionsListView(Context context) {
        super(context);
    }

    public LetterSectionsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterSectionsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIndexBarView(IndexBarView indexBarView) {
        mIndexBarView = indexBarView;
        // Stores the letter and redraws; dispatchDraw copies it into a TextView preview.
        mIndexBarView.setOnIndexSelectedListener(index -> {
            mPreviewText = index;
            invalidate();
        });
        // The bar is not a child, so layout has to be requested here for onMeasure and onLayout to
        // size and place it.
        requestLayout();
    }

    /** The view (a TextView) that shows the touched letter in the middle of the list. */
    public void setPreviewView(View previewView) {
        mPreviewView = previewView;
        requestLayout();
    }

    public void setIndexBarVisibility(boolean visible) {
        mIndexBarVisible = visible;
        // Visibility changes neither the bar's size nor its place, so a redraw is enough.
        invalidate();
    }

    private boolean indexBarShown() {
        return mIndexBarView != null && mIndexBarVisible;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mIndexBarView != null) {
            // The bar may take up to the list's width and exactly its height.
            mIndexBarView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        if (mPreviewView != null) {
            measureChild(mPreviewView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutOverlays();
    }

    /** Puts the index bar at the right side and the preview in the middle. */
    private void layoutOverlays() {
        if (mIndexBarView != null) {
            int width = mIndexBarView.getMeasuredWidth();
            // Right-aligned and full height. For example, a 60 px bar on a 1080 px list spans 1020
            // to 1080.
            mIndexBarView.layout(getWidth() - width, 0, getWidth(), getHeight());
        }
        if (mPreviewView != null) {
            int width = mPreviewView.getMeasuredWidth();
            int height = mPreviewView.getMeasuredHeight();
            // Centred: a 200 by 200 preview on a 1080 by 1920 list gets left 440 and top 860.
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            mPreviewView.layout(left, top, left + width, top + height);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the rows, so the bar and preview sit above them.
        super.dispatchDraw(canvas);
        if (!indexBarShown()) {
            return;
        }
        canvas.save();
        // draw paints in the view's own coordinates, so the canvas is moved to the bar's position
        // first and restored afterwards.
        canvas.translate(mIndexBarView.getLeft(), mIndexBarView.getTop());
        mIndexBarView.draw(canvas);
        canvas.restore();
        if (mPreviewView != null && mPreviewText != null) {
            if (mPreviewView instanceof TextView) {
                ((TextView) mPreviewView).setText(mPreviewText);
                // The new letter may change the preview's size, so it is measured again and
                // re-centred before drawing.
                measureChild(mPreviewView, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
                layoutOverlays();
            }
            canvas.save();
            canvas.translate(mPreviewView.getLeft(), mPreviewView.getTop());
            mPreviewView.draw(canvas);
            canvas.restore();
        }
    }

    private boolean onIndexBar(MotionEvent ev) {
        // No right-edge test is needed because the bar ends at the list's right edge. The test
        // fails while the bar is hidden or unset.
        return indexBarShown() && ev.getX() >= mIndexBarView.getLeft() && ev.getY() >= mIndexBarView.getTop()
                && ev.getY() < mIndexBarView.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && onIndexBar(ev)) {
            // Taking the gesture from its start keeps rows under the bar from reacting and sends
            // the rest of the gesture to onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mIndexBarTouched = onIndexBar(ev);
        }
        if (mIndexBarTouched) {
            // The bar works in its own coordinates, so a copy shifted by its offset is passed and
            // ev is left untouched. The copy is recycled right after.
            MotionEvent local = MotionEvent.obtain(ev);
            local.offsetLocation(-mIndexBarView.getLeft(), -mIndexBarView.getTop());
            mIndexBarView.onTouchEvent(local);
            local.recycle();
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                mIndexBarTouched = false;
            }
            // Consumes every event of a bar gesture, so the list does not scroll with it.
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
