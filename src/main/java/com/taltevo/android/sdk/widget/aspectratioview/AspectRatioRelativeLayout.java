package com.taltevo.android.sdk.widget.aspectratioview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.taltevo.android.sdk.widget.R;

/**
 * Same sizing rule as the other aspect-ratio views. The single-argument constructor runs init()
 * without attributes, which leaves both ratios at the default of 1.
 */
public class AspectRatioRelativeLayout extends RelativeLayout {
    private int widthRatio;
    private int heightRatio;

    /**
     * Both ratios start at the default of 1 until setWidthRatio and setHeightRatio are called.
     */
    public AspectRatioRelativeLayout(Context context) {
        super(context);
        init(context, null);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioRelativeLayout);
        widthRatio = typedArray.getInteger(R.styleable.AspectRatioRelativeLayout_relative_widthRatio, 1);
        heightRatio = typedArray.getInteger(R.styleable.AspectRatioRelativeLayout_relative_heightRatio, 1);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;

        // 父控件对子控件的限制
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 父控件的宽和高
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 是否由高度推算宽度，默认为是
        boolean shouldMeasureWidth = true;
        // When both sides are EXACTLY, width wins unless it is 0. In that case height drives the
        // width instead.
        if (heightMode == MeasureSpec.EXACTLY) {
            // 高度明确时，若宽度也明确且不为0，则由宽度推算高度
            if (widthMode == MeasureSpec.EXACTLY && widthSize != 0) {
                shouldMeasureWidth = false;
            }
        } else if (widthMode == MeasureSpec.EXACTLY) {
            // 只有宽度明确时，由宽度推算高度
            shouldMeasureWidth = false;
        } else {
            // 宽高都不是EXACTLY时，采用默认的测量方式
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (shouldMeasureWidth) {
            // 测量出高度后，推出宽度
            height = heightSize;
            // Multiplication comes first. With height 100 at 16:9, 1600/9=177.
            width = height * widthRatio / heightRatio;

            // 用新的大小构造测量模式
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else {
            width = widthSize;
            // 测量出宽度后，推出高度
            height = width * heightRatio / widthRatio;

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        // 用新的测量模式测量最终的尺寸
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getWidthRatio() {
        return widthRatio;
    }

    /**
     * Stores the value and calls requestLayout(), so the view is measured again at the new ratio.
     */
    public void setWidthRatio(int widthRatio) {
        this.widthRatio = widthRatio;
        requestLayout();
    }

    public int getHeightRatio() {
        return heightRatio;
    }

    public void setHeightRatio(int heightRatio) {
        this.heightRatio = heightRatio;
        requestLayout();
    }
}
