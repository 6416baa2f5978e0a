/*
 * Drives the scan loop on the main thread. The camera sends a preview frame to a background
 * DecodeThread, which posts success or failure back here. Failure asks for the next frame, and
 * success hands the Result to the activity and stops asking. The state field gates the loop:
 * frames and refocusing are requested only in PREVIEW, and restartPreviewAndDecode acts only from
 * SUCCESS. quitSynchronously must run before the camera closes, so that frames stop and the thread
 * ends.
 */
package com.taltevo.android.support.qrcode.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs the scan: preview frames go to a decode thread; a found code goes to the activity's
 * handleDecode, otherwise the next frame is asked for. Focusing repeats while scanning.
 */
public final class CaptureActivityHandler extends Handler {

    public static final int MSG_AUTO_FOCUS = 1;
    public static final int MSG_DECODE = 2;
    public static final int MSG_DECODE_SUCCEEDED = 3;
    public static final int MSG_DECODE_FAILED = 4;
    public static final int MSG_RESTART_PREVIEW = 5;
    public static final int MSG_QUIT = 6;

    private enum State {PREVIEW, SUCCESS, DONE}

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // The main looper makes handleMessage, and so handleDecode and drawViewfinder, run on the
        // UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
        Vector<BarcodeFormat> formats = decodeFormats;
        // When no formats are given, all 1D, QR and Data Matrix formats are searched.
        if (formats == null || formats.isEmpty()) {
            formats = new Vector<>();
            formats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            formats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            formats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        }
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new DecodeThread(this, hints);
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call below go ahead, since it only
        // acts from that state.
        state = State.SUCCESS;
        // The preview must be running first, because CameraManager ignores frame and focus
        // requests while it is not previewing.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_AUTO_FOCUS:
                // Refocusing continues only while scanning, so the focus loop stops by itself
                // after a success or a quit.
                if (state == State.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
                }
                break;
            case MSG_RESTART_PREVIEW:
                restartPreviewAndDecode();
                break;
            case MSG_DECODE_SUCCEEDED:
                // No new frame is requested here; scanning resumes only after a
                // MSG_RESTART_PREVIEW message.
                state = State.SUCCESS;
                activity.handleDecode((Result) message.obj, null);
                break;
            case MSG_DECODE_FAILED:
                state = State.PREVIEW;
                // getHandler blocks until the decode thread has created its handler.
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
                break;
            default:
                break;
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        // The preview is stopped before the thread quits, so no further frame is sent to its
        // handler.
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            // The wait is capped at 500 ms, so a decode still running does not block the caller
            // for longer.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Results already queued are removed so that none reach the activity after quitting.
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
            CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
            // The overlay is redrawn so that its scan animation restarts when scanning resumes.
            activity.drawViewfinder();
        }
    }

    /**
     * The thread that decodes preview frames with ZXing.
     */
    private static final class DecodeThread extends Thread {

        private final Handler resultHandler;
        private final MultiFormatReader reader = new MultiFormatReader();
        private volatile Handler handler;
        private volatile Looper looper;

        DecodeThread(Handler resultHandler, Hashtable<DecodeHintType, Object> hints) {
            super("qrcode decode");
            this.resultHandler = resultHandler;
            reader.setHints(hints);
        }

        /**
         * Waits on this object until run has created the handler; if interrupted it restores the
         * flag and returns null.
         */
        synchronized Handler getHandler() {
            while (handler == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return handler;
        }

        @Override
        public void run() {
            Looper.prepare();
            // The handler and looper are set under the same lock that getHandler waits on, and
            // notifyAll wakes any caller already waiting.
            synchronized (this) {
                looper = Looper.myLooper();
                handler = new Handler(looper) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == MSG_DECODE) {
                            decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                        }
                    }
                };
                notifyAll();
            }
            Looper.loop();
        }

        void quit() {
            Looper l = looper;
            if (l != null) {
                // If run has not yet set the looper, nothing is quit here.
                l.quit();
            }
        }

        private void decode(byte[] data, int width, int height) {
            Result result = null;
            try {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                        CameraManager.get().buildLuminanceSource(data, width, height)));
                // The hints set in the constructor apply to every frame, so decodeWithState is
                // used rather than decode, which would take new hints.
                result = reader.decodeWithState(bitmap);
            } catch (ReaderException | RuntimeException e) {
                // nothing found in this frame
            } finally {
                // The reader is reset after every frame, found or not, so that state from one
                // frame does not carry into the next.
                reader.reset();
            }
            // Exactly one message is posted per frame; that reply is what keeps the frame loop
            // going.
            if (result != null) {
                Message.obtain(resultHandler, MSG_DECODE_SUCCEEDED, result).sendToTarget();
            } else {
                Message.obtain(resultHandler, MSG_DECODE_FAILED).sendToTarget();
            }
        }
    }
}
