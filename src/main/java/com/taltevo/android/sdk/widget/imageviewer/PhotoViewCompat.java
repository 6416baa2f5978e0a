/*
 * Shows a picture through an image matrix built from two parts: mBaseMatrix fits the drawable into
 * the view, and mSuppMatrix holds the user's zoom and pan on top of it. The scale and gesture
 * detectors change mSuppMatrix, and every change goes through applyMatrix. applyMatrix combines
 * both matrices into mDrawMatrix, corrects the pan so the picture stays in place, and sets the
 * result on the view. A new drawable or a new size resets the fit. Taps are turned into fractions
 * of the displayed picture for the listener, and onDraw adds a progress arc while loading is set.
 */
package com.taltevo.android.sdk.widget.imageviewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image of the image viewer: it fits the picture to the view, zooms with two fingers (and back
 * with a double tap), pans a zoomed picture, tells the tap listener where on the picture a tap
 * landed, and draws a progress ring while its picture is loading.
 */
public class PhotoViewCompat extends AppCompatImageView {

    /**
     * Upper bound for mSuppMatrix's scale, relative to the fitted size. The lower bound is 1, the
     * fitted size itself.
     */
    private static final float MAX_SCALE = 3f;

    public interface OnPhotoTapListener {
        /** x and y are the tap's place on the picture, from 0 to 1. */
        void onPhotoTap(ImageView view, float x, float y);
    }

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private OnPhotoTapListener mOnPhotoTapListener;
    private boolean mLoading;
    private int mProgress;
    private int mMax = 100;

    public PhotoViewCompat(Context context) {
        this(context, null);
    }

    public PhotoViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView applies the image matrix only in MATRIX mode. The call goes to super because
        // this class never calls anything else to change the scale type.
        super.setScaleType(ScaleType.MATRIX);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mProgressPaint.setColor(0xFFFFFFFF);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is clamped so that scale times factor stays between 1 and MAX_SCALE.
                // At scale 2.5, a pinch factor of 1.5 would give 3.75, so the factor becomes 3 /
                // 2.5 = 1.2.
                float scale = currentScale();
                float factor = detector.getScaleFactor();
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < 1f) {
                    factor = 1f / scale;
                }
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A drag pans only a zoomed picture. It then asks the parent not to intercept, so
                // the pager doesn't turn the page mid-pan. At the fitted size the parent stays
                // free to take the drag.
                if (currentScale() > 1f) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles the zoom. A zoomed picture goes back to the fit by
                // resetting mSuppMatrix; a fitted picture zooms to 2 around the tap point.
                if (currentScale() > 1f) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A tap outside the displayed picture is ignored. Inside, a tap at x 150 over a
                // picture shown from left 100 with width 200 reports x 0.25.
                if (mOnPhotoTapListener != null && displayRect() != null) {
                    RectF rect = displayRect();
                    if (rect.contains(e.getX(), e.getY())) {
                        mOnPhotoTapListener.onPhotoTap(PhotoViewCompat.this,
                                (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    }
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mOnPhotoTapListener = listener;
    }

    /** Whether to draw the loading ring. */
    public void setLoading(boolean loading) {
        mLoading = loading;
        invalidate();
    }

    public void setProgress(int progress, int max) {
        mProgress = progress;
        // A max of zero or below becomes 100, so the sweep in onDraw never divides by zero.
        mMax = max <= 0 ? 100 : max;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mSuppMatrix == null) {
            // The super constructor sets an image before the fields exist; onSizeChanged fits it later.
            return;
        }
        // A new picture drops the old zoom and pan and is then fitted afresh.
        mSuppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        mBaseMatrix.reset();
        // With no drawable, no view size yet, or no intrinsic size (a ColorDrawable, for example,
        // reports -1), the base matrix stays the identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // CENTER scales the picture to fit inside the view, keeping its aspect ratio, and
            // centres it. A 400 x 200 picture in a 1000 x 1000 view is scaled by 2.5 to 1000 x 500
            // and placed at top 250.
            mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Reads the zoom from the x scale alone. mSuppMatrix only ever receives equal x and y scales,
     * translations and resets, so the y scale is the same.
     */
    private float currentScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Maps the drawable's own bounds through mDrawMatrix, so the result is current only after
     * applyMatrix has built that matrix. It returns the shared mRect, which onDraw also
     * overwrites, so callers read it straight away.
     */
    private RectF displayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawMatrix.mapRect(mRect);
        return mRect;
    }

    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        // A zoomed picture is kept over the view: no gap at an edge it covers.
        RectF rect = displayRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            // Each axis is handled separately. A picture no wider than the view is centred; a
            // wider one moves only to close a gap at the left or right edge. A 1500-wide picture
            // in a 1000-wide view with left 100 is moved by -100.
            if (rect.width() <= getWidth()) {
                dx = (getWidth() - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            mSuppMatrix.postTranslate(dx, dy);
            // The draw matrix is rebuilt so that it includes the correction just added to
            // mSuppMatrix.
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
        }
        setImageMatrix(mDrawMatrix);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. Returning true keeps the rest of the gesture coming to
        // this view.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Once the gesture ends, the parent may intercept again for the next one.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLoading) {
            // A ring with a 20 dp radius, centred in the view and drawn on top of the picture.
            float radius = 20 * getResources().getDisplayMetrics().density;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // The sweep is the share of a full turn, starting from the top: progress 25 of 100
            // draws 90 degrees clockwise from -90.
            canvas.drawArc(mRect, -90, 360f * mProgress / mMax, false, mProgressPaint);
        }
    }
}
