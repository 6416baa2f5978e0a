/*
 * Stand-in for ShadowLayout 3.x (com.lihang.ShadowLayout): a FrameLayout that draws a rounded background with
 * a soft shadow around its children. Layout attributes: hl_cornerRadius, hl_shadowLimit (shadow width, kept
 * as padding), hl_shadowColor, hl_layoutBackground.
 */
package com.lihang;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Arrays;

public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float cornerRadius;
    private float shadowLimit;
    private int shadowColor = 0x2a333333;
    private int layoutBackground = Color.WHITE;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        readAttributes(context, attrs);
        int limit = (int) shadowLimit;
        setPadding(getPaddingLeft() + limit, getPaddingTop() + limit, getPaddingRight() + limit, getPaddingBottom() + limit);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Only these four attributes are read; ShadowLayout 3.x also reads others, such as
        // hl_shadowOffsetX and hl_shadowOffsetY, so the shadow here is never offset.
        String[] names = {"hl_cornerRadius", "hl_shadowLimit", "hl_shadowColor", "hl_layoutBackground"};
        int[] ids = new int[names.length];
        String[] found = new String[names.length];
        int n = 0;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (Arrays.asList(names).contains(attrs.getAttributeName(i)) && attrs.getAttributeNameResource(i) != 0) {
                ids[n] = attrs.getAttributeNameResource(i);
                found[n++] = attrs.getAttributeName(i);
            }
        }
        int[] sorted = Arrays.copyOf(ids, n);
        Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        for (int k = 0; k < n; k++) {
            int index = Arrays.binarySearch(sorted, ids[k]);
            switch (found[k]) {
                case "hl_cornerRadius":
                    cornerRadius = a.getDimension(index, cornerRadius);
                    break;
                case "hl_shadowLimit":
                    shadowLimit = a.getDimension(index, shadowLimit);
                    break;
                case "hl_shadowColor":
                    shadowColor = a.getColor(index, shadowColor);
                    break;
                default:
                    layoutBackground = a.getColor(index, layoutBackground);
                    break;
            }
        }
        a.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        rect.set(shadowLimit, shadowLimit, getWidth() - shadowLimit, getHeight() - shadowLimit);
        paint.setColor(layoutBackground);
        if (shadowLimit > 0) {
            paint.setShadowLayer(shadowLimit / 2, 0, 0, shadowColor);
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        super.dispatchDraw(canvas);
    }
}
