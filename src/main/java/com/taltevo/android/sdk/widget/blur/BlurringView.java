package com.taltevo.android.sdk.widget.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.taltevo.android.sdk.widget.FastBlur;

/**
 * Shows a blurred picture of another view ({@link #blurredView(View)}), scaled down, blurred and
 * tinted as its {@link BlurConfig} says, stretched over this view.
 */
public class BlurringView extends View {

    private static final String TAG = "BlurringView";

    private BlurConfig mConfig = new BlurConfig.Builder().build();
    private Bitmap mBlurred;
    private final Rect mDst = new Rect();

    public BlurringView(Context context) {
        super(context);
    }

    public void blurConfig(BlurConfig config) {
        mConfig = config;
    }

    /** Takes a picture of the view now and shows it blurred. */
    public void blurredView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        long start = System.currentTimeMillis();
        int factor = Math.max(mConfig.getDownScaleFactor(), 1);
        int width = Math.max(view.getWidth() / factor, 1);
        int height = Math.max(view.getHeight() / factor, 1);
        Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(1f / factor, 1f / factor);
        view.draw(canvas);
        if (mConfig.getRadius() > 0) {
            FastBlur.doBlur(small, mConfig.getRadius(), true);
        }
        new Canvas(small).drawColor(mConfig.getOverlayColor());
        if (mBlurred != null) {
            mBlurred.recycle();
        }
        mBlurred = small;
        if (mConfig.isDebug()) {
            Log.d(TAG, "blurred " + width + "x" + height + " in " + (System.currentTimeMillis() - start) + " ms");
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBlurred != null && !mBlurred.isRecycled()) {
            mDst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(mBlurred, null, mDst, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mBlurred != null) {
            mBlurred.recycle();
            mBlurred = null;
        }
    }
}
