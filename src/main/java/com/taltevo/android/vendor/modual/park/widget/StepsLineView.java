/*
 * Draws a row of evenly spaced step markers joined by lines, with each step's name under its
 * marker. setup sets the names and how many steps are active, and the setters swap the
 * resource-based colours and images. Each change redraws the row. Steps with an index below the
 * active number use the active colour, and the last active step may use its own image.
 */
package com.taltevo.android.vendor.modual.park.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal line of steps with a name under each; the steps up to the active one are drawn in
 * the active colour (the last active one with its own image).
 */
public class StepsLineView extends View {
    private final List<String> mSteps = new ArrayList<>();
    /**
     * Count of active steps, not an index: 2 makes the first two steps active.
     */
    private int mActiveNumber;
    private int mActiveColor;
    private int mInactiveColor;
    private int mActiveLineColor;
    private int mInactiveLineColor;
    private Drawable mActiveImage;
    private Drawable mInactiveImage;
    private Drawable mLastActiveImage;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public StepsLineView(Context context) {
        this(context, null);
    }

    public StepsLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mActiveColor = ContextCompat.getColor(context, R.color.sdk_color_theme);
        mInactiveColor = ContextCompat.getColor(context, R.color.sdk_color_gray);
        // Lines take the same colours as the markers until their own setters are used.
        mActiveLineColor = mActiveColor;
        mInactiveLineColor = mInactiveColor;
        mPaint.setTextSize(12 * mDensity);
    }

    /**
     * Takes a colour resource id, not a colour value; it's resolved here against the view's
     * context.
     */
    public void setActiveColor(int colorRes) {
        mActiveColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setInactiveColor(int colorRes) {
        mInactiveColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setActiveLineColor(int colorRes) {
        mActiveLineColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setInactiveLineColor(int colorRes) {
        mInactiveLineColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setActiveImageResource(int resId) {
        mActiveImage = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setInactiveImageResource(int resId) {
        mInactiveImage = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setLastActiveImageResource(int resId) {
        mLastActiveImage = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    /**
     * Only redraws; the step names and the size stay as they were.
     */
    public void setActiveNumber(int activeNumber) {
        mActiveNumber = activeNumber;
        invalidate();
    }

    /** The steps and how many of them are done (1 = the first). */
    public void setup(List<String> steps, int activeNumber) {
        mSteps.clear();
        if (steps != null) {
            mSteps.addAll(steps);
        }
        mActiveNumber = activeNumber;
        // The layout is requested because the step list changed, while the setters above only need
        // a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A fixed height of 48 dp, used as the size unless the parent's measure spec rules
        // otherwise; the width takes the spec's size.
        int height = (int) (48 * mDensity);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mSteps.size();
        if (count == 0) {
            return;
        }
        // Each step gets an equal share of the width, and its marker sits at the share's middle.
        // At 400 px with 4 steps the centres are 50, 150, 250 and 350.
        float step = getWidth() / (float) count;
        float radius = 6 * mDensity;
        // The marker row's centre lies one diameter down from the top, at 12 dp.
        float cy = radius * 2;
        for (int i = 0; i < count; i++) {
            float cx = step * i + step / 2;
            boolean active = i < mActiveNumber;
            // A line joins each marker to the next, so the last step has none. It's drawn before
            // the marker, so the marker covers its ends.
            if (i < count - 1) {
                // A line is active only when both its ends are active. With 4 steps and 2 active,
                // the first line is active and the rest are inactive.
                mPaint.setColor(i + 1 < mActiveNumber ? mActiveLineColor : mInactiveLineColor);
                mPaint.setStrokeWidth(2 * mDensity);
                canvas.drawLine(cx, cy, cx + step, cy, mPaint);
            }
            // Image choice: the last active step uses mLastActiveImage if set, other active steps
            // use mActiveImage and the rest use mInactiveImage.
            Drawable image = active ? (i == mActiveNumber - 1 && mLastActiveImage != null ? mLastActiveImage : mActiveImage) : mInactiveImage;
            if (image != null) {
                image.setBounds((int) (cx - radius), (int) (cy - radius), (int) (cx + radius), (int) (cy + radius));
                image.draw(canvas);
            } else {
                mPaint.setColor(active ? mActiveColor : mInactiveColor);
                canvas.drawCircle(cx, cy, radius, mPaint);
            }
            mPaint.setColor(active ? mActiveColor : mInactiveColor);
            String name = mSteps.get(i) == null ? "" : mSteps.get(i);
            // The name is centred under its marker with its baseline at 12 + 6 + 12 + 4 = 34 dp,
            // inside the 48 dp height; a null name is drawn as empty text.
            canvas.drawText(name, cx - mPaint.measureText(name) / 2, cy + radius + mPaint.getTextSize() + 4 * mDensity, mPaint);
        }
    }
}
