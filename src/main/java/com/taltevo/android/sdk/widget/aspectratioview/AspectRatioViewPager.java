/*
 * Makes a ChildViewPager keep a fixed width-to-height ratio. The ratio comes from two XML
 * attributes, each 1 when absent. It can be changed later through the setters, which request a new
 * layout. onMeasure picks the side the parent fixes exactly, computes the other from the ratio,
 * and passes both sides as EXACTLY specs to the superclass's onMeasure. With no exact side it
 * defers to the superclass unchanged.
 */
package com.taltevo.android.sdk.widget.aspectratioview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.taltevo.android.sdk.widget.R;
import com.taltevo.android.sdk.widget.viewpagerindicator.ChildViewPager;

public class AspectRatioViewPager extends ChildViewPager {
    private int widthRatio;
    private int heightRatio;

    public AspectRatioViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioViewPager);
        widthRatio = typedArray.getInteger(R.styleable.AspectRatioViewPager_view_pager_width_ratio, 1);
        heightRatio = typedArray.getInteger(R.styleable.AspectRatioViewPager_view_pager_height_ratio, 1);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 是否由高度推算宽度
        boolean shouldMeasureWidth = true;
        // Width is preferred when both sides are exact. Only a width of 0 lets the exact height
        // decide, as in height 360 at 16:9 giving width 640.
        if (heightMode == MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.EXACTLY && widthSize != 0) {
                shouldMeasureWidth = false;
            }
        } else if (widthMode == MeasureSpec.EXACTLY) {
            shouldMeasureWidth = false;
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (shouldMeasureWidth) {
            height = heightSize;
            // Like the other aspect-ratio views, this multiplies before dividing, so precision
            // is kept. With height 100 at 16:9, 1600/9=177. Very large sizes times the ratio can
            // overflow int.
            width = height * widthRatio / heightRatio;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else {
            width = widthSize;
            // With width 720 at 16:9, 6480/16=405.
            height = width * heightRatio / widthRatio;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Zero is accepted here and only fails later in onMeasure, when it is the divisor.
     */
    public void setWidthRatio(int widthRatio) {
        this.widthRatio = widthRatio;
        requestLayout();
    }

    public void setHeightRatio(int heightRatio) {
        this.heightRatio = heightRatio;
        requestLayout();
    }

    /**
     * Sets both fields before requesting layout, so the next measure pass uses the new pair
     * together.
     */
    public void setRatio(int widthRatio, int heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        requestLayout();
    }
}
