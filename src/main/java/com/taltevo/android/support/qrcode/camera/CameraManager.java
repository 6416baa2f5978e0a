/*
 * Holds the one camera used by the scanner and wraps the old android.hardware.Camera API for it.
 * init must run before get, and openDriver before the preview and frame calls, which do nothing
 * while the camera is closed or not previewing. Frame and focus requests are one-shot: each
 * delivers at most one message to the given Handler and then clears it. stopPreview clears both
 * handlers, so a callback that lands later is dropped. The framing rectangle and chosen preview
 * size are cached and reset when the view size changes or the camera closes.
 */
package com.taltevo.android.support.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The scanner's camera: opens the back camera on the preview surface, hands preview frames to the
 * decoder and keeps it focusing. The framing rectangle is the square in the middle of the screen
 * (below the top offset) where codes are looked for.
 */
public final class CameraManager {

    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;
    /**
     * Process-wide instance; it stays null until init runs, so get may return null before that.
     */
    private static CameraManager sCameraManager;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private int topOffset;
    private Rect framingRect;
    private Point previewSize;
    private Point requestedPreviewSize;
    private Handler previewHandler;
    private int previewMessage;
    private Handler autoFocusHandler;
    private int autoFocusMessage;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (sCameraManager == null) {
            // The application context is kept so that the singleton does not hold on to an
            // activity.
            sCameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return sCameraManager;
    }

    /**
     * Opens the camera on the surface; topOffset is the height of the bars above the preview.
     */
    public void openDriver(SurfaceHolder holder, int topOffset) throws IOException {
        // The offset is stored even when the camera is already open, but a cached framing
        // rectangle is not recomputed here.
        this.topOffset = topOffset;
        if (camera == null) {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // when the device has none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            // The display is turned 90 degrees for portrait, while the frame data stays in the
            // camera's landscape orientation.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // The requested view size is used only while opening, so setPreviewSize after
            // openDriver takes effect on the next open.
            if (requestedPreviewSize != null) {
                // Width and height are swapped to match the camera's landscape sizes; bestSize
                // compares areas only, so the choice would be the same either way.
                Camera.Size best = bestSize(parameters, requestedPreviewSize.y, requestedPreviewSize.x);
                if (best != null) {
                    parameters.setPreviewSize(best.width, best.height);
                    camera.setParameters(parameters);
                }
            }
            // The size is read back from the camera rather than taken from best, so previewSize
            // holds what the camera actually uses.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewSize = size == null ? null : new Point(size.width, size.height);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            // The framing rectangle is dropped so that it is recomputed from the current offset
            // and screen on next use.
            framingRect = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // The preview callback is removed before stopping so that no frame arrives for a
            // handler that is being cleared.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            autoFocusHandler = null;
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message (data = frame bytes, arg1 x arg2 = size).
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            // The lambda reads previewHandler at call time, so a stopPreview between request and
            // frame makes the frame go nowhere. Otherwise the message carries the frame bytes in
            // obj, the width in arg1 and the height in arg2.
            camera.setOneShotPreviewCallback((data, cam) -> {
                Handler h = previewHandler;
                if (h != null && previewSize != null) {
                    h.obtainMessage(previewMessage, previewSize.x, previewSize.y, data).sendToTarget();
                    // Clearing the handler means one request yields at most one frame; the caller
                    // must ask again for the next.
                    previewHandler = null;
                }
            });
        }
    }

    /**
     * Focuses, then sends message to handler after a pause, so that the caller asks again.
     */
    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusHandler = handler;
            autoFocusMessage = message;
            try {
                camera.autoFocus((success, cam) -> {
                    Handler h = autoFocusHandler;
                    if (h != null) {
                        // The result is posted 1500 ms later, so a caller that asks again on each
                        // message refocuses about every one and a half seconds; obj carries the
                        // success flag.
                        h.sendMessageDelayed(h.obtainMessage(autoFocusMessage, success), AUTO_FOCUS_INTERVAL_MS);
                        autoFocusHandler = null;
                    }
                });
            } catch (RuntimeException e) {
                // focus not supported or camera busy: frames are still decoded
            }
        }
    }

    /**
     * Width over height of the preview as shown (portrait: the camera's height over its width).
     */
    public double getAspectRatio() {
        if (previewSize == null || previewSize.x == 0) {
            return 1.0;
        }
        // For example, a 1920 x 1080 preview gives 1080 / 1920 = 0.5625. A missing or zero-width
        // size falls back to a square ratio of 1.0.
        return (double) previewSize.y / previewSize.x;
    }

    /**
     * The size of the preview view, used to choose the camera's preview size when it opens.
     */
    public void setPreviewSize(int width, int height) {
        requestedPreviewSize = new Point(width, height);
        framingRect = null;
    }

    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels - topOffset;
            // The side is five eighths of the shorter of screen width and height below the offset.
            // For example, on a 1080 x 1920 screen with offset 200, side = 1080 * 5 / 8 = 675,
            // left = (1080 - 675) / 2 = 202 and top = (1720 - 675) / 3 = 348.
            int side = Math.min(width, height) * 5 / 8;
            int left = (width - side) / 2;
            // The square sits a third of the way down the free space rather than centred, and top
            // is clamped so it never goes negative.
            int top = Math.max((height - side) / 3, 0);
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The luminance of a preview frame, for ZXing. The frame is in camera (landscape)
     * orientation; the whole frame is searched.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // PlanarYUVLuminanceSource reads the first width * height bytes as the luminance plane;
        // the crop is the whole frame and false means not mirrored.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }

    /**
     * Picks the supported preview size whose pixel area is closest to the requested area; on a tie
     * the first listed wins, because only a strictly smaller difference replaces the best.
     */
    private static Camera.Size bestSize(Camera.Parameters parameters, int width, int height) {
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        if (parameters.getSupportedPreviewSizes() == null) {
            return null;
        }
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            // Areas are computed as long so that large sizes cannot overflow int.
            long diff = Math.abs((long) size.width * size.height - (long) width * height);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }
}
