/*
 * Keeps a bitmap the size of the view. onDraw fills it with a translucent dark colour, clears a
 * shape for each element given to setDate, and draws it. Because a ViewGroup draws its children
 * after onDraw, the arrows and texts appear on top of the cover. The bitmap is reused while the
 * view's size stays the same and replaced when it changes. recycler frees it, and the next draw
 * then creates a new one.
 */
package com.taltevo.android.sdk.widget.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The dimmed cover of a {@link GuideIndicate}: it darkens the screen and leaves clear holes (circle,
 * rectangle or oval) over the elements it is given; the arrows and texts are its children.
 */
public class GuideView extends RelativeLayout {

    /**
     * ARGB: alpha 0xB3 (179 of 255) over black, so the cover is about 70% dark.
     */
    private static final int COVER_COLOR = 0xB3000000;

    private final List<ElementBean> mElements = new ArrayList<>();
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mCover;

    public GuideView(Context context) {
        super(context);
        // ViewGroups skip onDraw by default, and this turns it back on. Being clickable makes the
        // cover consume touches, so none reach the views beneath it.
        setWillNotDraw(false);
        setClickable(true);
        mHolePaint.setColor(Color.TRANSPARENT);
        // CLEAR mode erases whatever the shape covers to full transparency. That erasing is what
        // makes the holes.
        mHolePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** The elements to leave clear. */
    public void setDate(List<ElementBean> elements) {
        // The elements are copied into this view's own list, so later additions to the caller's
        // list don't show here. A null list leaves no holes.
        mElements.clear();
        if (elements != null) {
            mElements.addAll(elements);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (mCover == null || mCover.getWidth() != getWidth() || mCover.getHeight() != getHeight()) {
            recycler();
            mCover = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas coverCanvas = new Canvas(mCover);
        // Each frame first wipes the bitmap to transparent. Without this, the dark fill would be
        // laid over the previous frame's cover and its holes would fill in.
        coverCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        coverCanvas.drawColor(COVER_COLOR);
        // The elements' bounds are on screen; the cover starts where this view starts.
        int[] location = new int[2];
        getLocationOnScreen(location);
        for (ElementBean element : mElements) {
            RectF rect = element.getRectF();
            // Moves screen coordinates into this view's coordinates: a rect with a screen top of
            // 500 in a view that starts at screen y 80 gets a top of 420.
            rect.offset(-location[0], -location[1]);
            switch (element.getType()) {
                case ElementBean.TYPE_CIRCLE:
                    // The circle's diameter is the rect's longer side: a 100 x 60 rect gets a
                    // circle of radius 50 around its centre, which reaches beyond its height.
                    coverCanvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, mHolePaint);
                    break;
                case ElementBean.TYPE_OVAL:
                    coverCanvas.drawOval(rect, mHolePaint);
                    break;
                // Any type other than circle or oval clears the plain rectangle.
                default:
                    coverCanvas.drawRect(rect, mHolePaint);
                    break;
            }
        }
        canvas.drawBitmap(mCover, 0, 0, null);
    }

    /** Frees the cover's bitmap. */
    public void recycler() {
        if (mCover != null) {
            mCover.recycle();
            mCover = null;
        }
    }
}
