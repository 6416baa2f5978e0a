/*
 * Overrides onMeasure to derive an exact height from the measured width and two integer ratio
 * fields. The ratios come from XML attributes or from setRatio.
 */
package com.taltevo.android.sdk.widget.aspectratioview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.taltevo.android.sdk.widget.R;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/**
 * A network image whose height follows its width by the aspect ratio set in XML (1:1 when not
 * set).
 */
public class NetworkAspectRatioImageView extends NetworkImageView {

    private int widthRatio = 1;
    private int heightRatio = 1;

    public NetworkAspectRatioImageView(Context context) {
        super(context);
    }

    public NetworkAspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NetworkAspectRatioImageView);
        widthRatio = typedArray.getInteger(R.styleable.NetworkAspectRatioImageView_image_widthRatio, 1);
        heightRatio = typedArray.getInteger(R.styleable.NetworkAspectRatioImageView_image_heightRatio, 1);
        // The ratio values are copied into fields before the TypedArray is recycled.
        typedArray.recycle();
    }

    public void setRatio(int widthRatio, int heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        // Re-measures so the new ratio shows at once.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A zero width, or a zero or negative widthRatio, keeps the parent's height spec.
        if (width > 0 && widthRatio > 0) {
            // The arithmetic is integer: width 300 at 16:9 gives 300 * 9 / 16 = 168 px, rounded
            // down.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * heightRatio / widthRatio, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
