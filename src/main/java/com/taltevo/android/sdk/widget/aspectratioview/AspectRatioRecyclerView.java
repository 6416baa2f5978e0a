/*
 * Sizes a RecyclerView to a fixed width-to-height ratio taken from XML attributes at inflation,
 * defaulting to 1:1. onMeasure keeps the side the parent fixes exactly and derives the other from
 * the ratio. It then measures RecyclerView with both sides as EXACTLY specs. The class has no
 * setter, so the ratio stays as set in XML.
 */
package com.taltevo.android.sdk.widget.aspectratioview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.sdk.widget.R;

public class AspectRatioRecyclerView extends RecyclerView {
    private int widthRatio;
    private int heightRatio;

    public AspectRatioRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioRecyclerView);
        widthRatio = typedArray.getInteger(R.styleable.AspectRatioRecyclerView_recycler_widthRatio, 1);
        heightRatio = typedArray.getInteger(R.styleable.AspectRatioRecyclerView_recycler_heightRatio, 1);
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
        // When both sides are exact, a nonzero width wins. Width EXACTLY 0 with height EXACTLY 200
        // at 3:2 gives width 300.
        if (heightMode == MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.EXACTLY && widthSize != 0) {
                shouldMeasureWidth = false;
            }
        } else if (widthMode == MeasureSpec.EXACTLY) {
            shouldMeasureWidth = false;
        } else {
            // Neither side is EXACTLY, for example both wrap_content, so no ratio is applied at
            // all.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (shouldMeasureWidth) {
            height = heightSize;
            // Multiplies before dividing, so precision is kept. A zero ratio throws
            // ArithmeticException.
            width = height * widthRatio / heightRatio;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else {
            width = widthSize;
            // With width 1080 at 16:9, 9720/16=607.
            height = width * heightRatio / widthRatio;
            // The derived height replaces the parent's height spec as EXACTLY, whatever mode or
            // limit the parent gave for height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
