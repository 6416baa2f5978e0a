/*
 * Measures an image view from its drawable: with a drawable set, the width is the width spec's
 * size and the height is scaled to keep the drawable's aspect ratio; without one, standard
 * measuring applies.
 */
package com.taltevo.android.support.qrcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class CenterImageView extends AppCompatImageView {

    public CenterImageView(Context context) {
        super(context);
    }

    public CenterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getDrawable() != null) {
            int drawableWidth = getDrawable().getIntrinsicWidth();
            int drawableHeight = getDrawable().getIntrinsicHeight();

            float measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            // Example: a 200x100 drawable in a 400-pixel width spec gives scale 2.0 and a 400x200
            // measured size. The spec mode and the height spec are not consulted.
            float scale = measuredWidth / drawableWidth;

            float measuredHeight = scale * drawableHeight;

            setMeasuredDimension((int)(drawableWidth * scale), (int)measuredHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
