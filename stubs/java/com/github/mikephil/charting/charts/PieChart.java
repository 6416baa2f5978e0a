/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): a pie chart that draws plain arcs for its
 * entries (sizes from their share of the sum, colours from the data set), the hole and transparent circle,
 * optional entry labels/values, the no-data text, and its marker at the slice tapped (highlight per tap).
 * animateY grows the slices; no rotation by touch, no legend or description drawn.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieChart extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private PieData mData;
    private MarkerView mMarker;
    private Highlight mHighlight;
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    private boolean mUsePercentValues;
    private boolean mDrawEntryLabels = true;
    private boolean mDrawHole = true;
    private boolean mRotationEnabled = true;
    private boolean mHighlightPerTap = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private float mRotationAngle = 270f;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private final float[] mExtraOffsets = new float[4];
    private float mPhaseY = 1f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    /**
     * This paint also draws entry labels and values, so they change typeface too; MPAndroidChart
     * sets it only on the info paint that draws the no-data text.
     */
    public void setNoDataTextTypeface(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
    }

    public boolean getUsePercentValues() {
        return mUsePercentValues;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Extra space around the pie, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        float density = getResources().getDisplayMetrics().density;
        mExtraOffsets[0] = left * density;
        mExtraOffsets[1] = top * density;
        mExtraOffsets[2] = right * density;
        mExtraOffsets[3] = bottom * density;
    }

    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    /**
     * Stored as given; MPAndroidChart clamps it, raising a negative value to 0 and lowering 1 or
     * more to 0.999.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** Percent of the pie's radius. */
    public float getHoleRadius() {
        return mHoleRadius;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    /**
     * Stored raw, so getRotationAngle can return 450 or -90, where MPAndroidChart normalizes the
     * angle into 0 to 360 before storing it; drawing and the tap test still work, as drawArc and
     * the modulo in onTouchEvent accept any angle.
     */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighlightPerTap;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public MarkerView getMarker() {
        return mMarker;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public PieData getData() {
        return mData;
    }

    public void setData(PieData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    /** Highlights the first of the given entries, or none for null/empty. */
    public void highlightValues(Highlight[] highs) {
        // MPAndroidChart keeps and draws every highlight in the array, not only the first.
        mHighlight = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private boolean hasData() {
        return mData != null && mData.getDataSet() != null && mData.getDataSet().getEntryCount() > 0
                && mData.getYValueSum() > 0;
    }

    private float radius() {
        float w = getWidth() - mExtraOffsets[0] - mExtraOffsets[2];
        float h = getHeight() - mExtraOffsets[1] - mExtraOffsets[3];
        return Math.max(0, Math.min(w, h) / 2f);
    }

    private float centerX() {
        return mExtraOffsets[0] + (getWidth() - mExtraOffsets[0] - mExtraOffsets[2]) / 2f;
    }

    private float centerY() {
        return mExtraOffsets[1] + (getHeight() - mExtraOffsets[1] - mExtraOffsets[3]) / 2f;
    }

    /** Start and sweep angle of slice i. */
    private float[] sliceAngles(int index) {
        IPieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float angle = mRotationAngle;
        for (int i = 0; i < index; i++) {
            angle += set.getEntryForIndex(i).getValue() / sum * 360f * mPhaseY;
        }
        return new float[]{angle, set.getEntryForIndex(index).getValue() / sum * 360f * mPhaseY};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Taken also when the data set is empty or its values sum to zero or less; MPAndroidChart
        // shows the no-data text only while no data has been set.
        if (!hasData()) {
            if (mNoDataText != null) {
                mTextPaint.setColor(mNoDataTextColor);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        IPieDataSet set = mData.getDataSet();
        float cx = centerX(), cy = centerY(), r = radius();
        mOval.set(cx - r, cy - r, cx + r, cy + r);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float[] a = sliceAngles(i);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(mOval, a[0], a[1], true, mPaint);
        }
        if (mDrawHole) {
            if (mTransparentCircleRadius > mHoleRadius) {
                mPaint.setColor(mTransparentCircleColor);
                mPaint.setAlpha(mTransparentCircleAlpha);
                canvas.drawCircle(cx, cy, r * mTransparentCircleRadius / 100f, mPaint);
            }
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, r * mHoleRadius / 100f, mPaint);
        }
        float textRadius = mDrawHole ? r * (1 + mHoleRadius / 100f) / 2f : r * 0.7f;
        float sum = mData.getYValueSum();
        for (int i = 0; (mDrawEntryLabels || mData.isDrawValuesEnabled()) && i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            // The percent text is built here with one decimal and a percent sign; MPAndroidChart
            // instead passes the value, percent or not, to the data's value formatter.
            String value = mUsePercentValues ? String.format("%.1f %%", e.getValue() / sum * 100f) : String.valueOf(e.getValue());
            String text = (mDrawEntryLabels && e.getLabel() != null ? e.getLabel() + " " : "")
                    + (mData.isDrawValuesEnabled() ? value : "");
            float[] p = pointAt(i, textRadius);
            mTextPaint.setColor(Color.WHITE);
            canvas.drawText(text.trim(), p[0], p[1], mTextPaint);
        }
        int index = mHighlight == null ? -1 : (int) mHighlight.getX();
        if (mMarker != null && index >= 0 && index < set.getEntryCount()) {
            mMarker.refreshContent(set.getEntryForIndex(index), mHighlight);
            mMarker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mMarker.layout(0, 0, mMarker.getMeasuredWidth(), mMarker.getMeasuredHeight());
            float[] p = pointAt(index, r * 0.75f);
            canvas.save();
            canvas.translate(p[0] - mMarker.getWidth() / 2f, p[1] - mMarker.getHeight());
            mMarker.draw(canvas);
            canvas.restore();
        }
    }

    private float[] pointAt(int index, float radius) {
        float[] a = sliceAngles(index);
        double mid = Math.toRadians(a[0] + a[1] / 2f);
        return new float[]{centerX() + (float) (radius * Math.cos(mid)), centerY() + (float) (radius * Math.sin(mid))};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasData() || !mHighlightPerTap) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - centerX(), dy = event.getY() - centerY();
            double distance = Math.hypot(dx, dy);
            int hit = -1;
            if (distance <= radius() && (!mDrawHole || distance >= radius() * mHoleRadius / 100f)) {
                float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
                for (int i = 0; i < mData.getDataSet().getEntryCount(); i++) {
                    float[] a = sliceAngles(i);
                    float rel = ((angle - a[0]) % 360f + 360f) % 360f;
                    if (rel < a[1]) {
                        hit = i;
                        break;
                    }
                }
            }
            boolean same = mHighlight != null && (int) mHighlight.getX() == hit;
            mHighlight = hit < 0 || same ? null : new Highlight(hit, 0);
            invalidate();
            performClick();
        }
        return true;
    }
}
