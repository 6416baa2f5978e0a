/*
 * Stand-in for SegmentControl (com.7heaven.widgets:segmentcontrol, package com.sevenheaven.segmentcontrol):
 * a row of equal segments titled from the layout attribute texts ("A|B|C"); the selected one is filled. A tap
 * selects a segment and tells the listener.
 */
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SegmentControl extends View {
    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    /**
     * This colour and the 14sp text size below are fixed, since the stub reads only the texts
     * attribute, while the library also sets colours and text size from layout attributes.
     */
    private static final int COLOR = 0xFF1E88E5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private String[] texts = new String[0];
    private int selectedIndex;
    private OnSegmentControlClickListener listener;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("texts".equals(attrs.getAttributeName(i))) {
                int res = attrs.getAttributeResourceValue(i, 0);
                String value = res != 0 ? context.getString(res) : attrs.getAttributeValue(i);
                texts = value == null ? new String[0] : value.split("\\|");
            }
        }
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (paint.getFontSpacing() + 16 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (texts.length == 0) {
            return;
        }
        float left = getPaddingLeft(), top = getPaddingTop();
        float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) texts.length;
        float bottom = getHeight() - getPaddingBottom();
        float stroke = density;
        paint.setStrokeWidth(stroke);
        for (int i = 0; i < texts.length; i++) {
            rect.set(left + i * width + stroke / 2, top + stroke / 2, left + (i + 1) * width - stroke / 2, bottom - stroke / 2);
            paint.setColor(COLOR);
            paint.setStyle(i == selectedIndex ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawRect(rect, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == selectedIndex ? 0xFFFFFFFF : COLOR);
            float baseline = rect.centerY() - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(texts[i], rect.centerX(), baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (texts.length == 0 || !isEnabled()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) texts.length;
            int index = (int) ((event.getX() - getPaddingLeft()) / width);
            if (index >= 0 && index < texts.length && index != selectedIndex) {
                setSelectedIndex(index);
                if (listener != null) {
                    listener.onSegmentControlClick(index);
                }
            }
        }
        return true;
    }
}
