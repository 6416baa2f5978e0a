/*
 * Draws the scanner overlay from CameraManager's framing rectangle. It paints a translucent mask
 * outside the square, blue corner marks, and a 2-pixel line that steps down inside the square. In
 * progress mode the inside is dimmed and the animation stops, because no further redraw is posted.
 * The flashlight flag is only kept here, not applied to the camera.
 */
package com.taltevo.android.support.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.taltevo.android.support.qrcode.camera.CameraManager;

/**
 * Drawn over the camera preview: the dimmed surround, the framing square with its corners and a
 * moving scan line; while a code is being checked it shows a still "busy" frame instead of the line.
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 20L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF3D8BFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starting at -1, below any frame top, makes the first draw reset the line to the top.
     */
    private int scanLineTop = -1;
    private boolean inProgress;
    private boolean flashlightOn;

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        // Before CameraManager.init has run there is no manager, and nothing is drawn.
        if (manager == null) {
            return;
        }
        Rect frame = manager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setColor(MASK_COLOR);
        // The four mask rectangles cover above, left, right and below the frame; the +1 offsets
        // leave the frame's right and bottom edge pixels uncovered.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        paint.setColor(FRAME_COLOR);
        // For a 675-pixel frame, corner = 67 and thick = max(4, 67 / 6 = 11) = 11; the minimum of
        // 4 keeps the marks visible on small frames.
        int corner = frame.width() / 10;
        int thick = Math.max(4, corner / 6);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        if (inProgress) {
            paint.setColor(MASK_COLOR);
            // Returning here posts no delayed redraw, so the scan line stops until hideProgress
            // invalidates the view.
            canvas.drawRect(frame, paint);
            return;
        }
        // Once the line would reach the bottom corner marks, it wraps back to the top.
        if (scanLineTop < frame.top || scanLineTop > frame.bottom - thick) {
            scanLineTop = frame.top;
        }
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame.left + thick, scanLineTop, frame.right - thick, scanLineTop + 2, paint);
        // The line moves 5 pixels every 20 ms, and only the frame area is redrawn.
        scanLineTop += 5;
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        invalidate();
    }

    /** Shows that a scanned code is being checked. */
    public void showProgress() {
        inProgress = true;
        invalidate();
    }

    public void hideProgress() {
        inProgress = false;
        invalidate();
    }

    /** Turns the flashlight off (it is switched off before a code is handled). */
    public void disableFlashlight() {
        flashlightOn = false;
    }

    public boolean isFlashlightOn() {
        return flashlightOn;
    }
}
