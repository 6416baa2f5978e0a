/*
 * An image button that records audio into a new timestamped .m4a file through VoAACRecorder and
 * throws away takes that are too short. initDialogAndStartRecord stamps the start time, halts
 * voice playback, starts the recorder and launches a polling thread. One of the finishRecord
 * overloads or cancelRecord ends the take by stopping that thread and the recorder. setSaveDirPath
 * must be called before a take starts, because the file path is built from that directory.
 */
package com.taltevo.android.support.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.message.conversation.widget.VolumeDialog;
import com.taltevo.android.sdk.widget.ZLInputView;
import com.taltevo.android.sdk.widget.dialog.RecordBottomDialog;
import com.taltevo.android.utils.Utils;

import java.io.File;

public class RecordButton extends AppCompatImageButton {
    private static final String TAG = "RecordButton";
    /**
     * Takes shorter than this many milliseconds are rejected and their file is deleted.
     */
    private static final int MIN_INTERVAL_TIME = 2000;// 2s  cannot less than this time
    public static final int VOLUME_MAX = 8;

    private long mStartTime;
    private long intervalTime;
    /**
     * Holds the result of startRecord. When it is false, finishRecord treats the take as too short
     * whatever its length.
     */
    private boolean mRecordStarted;


    private String mFileName = null;
    private String mFileDirString = null;

    public VoAACRecorder mRecorder;
    private ObtainDecibelThread mThread;
    public int mYpositon = 0;

    public void setSaveDirPath(String path) {
        mFileDirString = path;
    }

    public RecordButton(Context context) {
        super(context);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int[] position = new int[2];
        this.getLocationOnScreen(position);
        mYpositon = position[1];
        // One recorder serves every take. Only its audio path changes per take.
        mRecorder = new VoAACRecorder();
    }

    public void initDialogAndStartRecord() {
        mStartTime = System.currentTimeMillis();
        startRecording();
    }

    public void initDialogAndStartRecord(VolumeDialog volumeDialog) {
        mStartTime = System.currentTimeMillis();
        startRecording();
    }

    public void finishRecord(ZLInputView zlInputView) {
        stopRecording();
        // Measured after stopping, so it includes the time spent in stopRecording.
        intervalTime = System.currentTimeMillis() - mStartTime;
        if (intervalTime < MIN_INTERVAL_TIME || !mRecordStarted) {
            Toast.makeText(getContext(), R.string.toast_record_too_short, Toast.LENGTH_SHORT).show();
            File file = new File(mFileName);
            file.delete();
            return;
        } else {
            // Duration is sent in whole seconds, truncated: a 3750 ms take is reported as 3.
            zlInputView.sendRecord(mFileName, (int)intervalTime/1000);
        }
    }

    public void finishRecord(RecordBottomDialog recordBottomDisalog) {
        stopRecording();
        intervalTime = System.currentTimeMillis() - mStartTime;
        if (intervalTime < MIN_INTERVAL_TIME || !mRecordStarted) {
            Toast.makeText(getContext(), R.string.toast_record_too_short, Toast.LENGTH_SHORT).show();
            File file = new File(mFileName);
            file.delete();
            // Returns the dialog to its idle state: the record UI is reverted, outside touches may
            // dismiss it, recordFlag becomes 1 and the function row is hidden.
            recordBottomDisalog.recordRevert();
            recordBottomDisalog.setCanceledOnTouchOutside(true);
            recordBottomDisalog.recordFlag = 1;
            recordBottomDisalog.mLlRecordFunctions.setVisibility(View.INVISIBLE);
            return;
        } else {
            // On success the file stays at getAudioPath() and nothing is sent here. The dialog
            // only reveals its function row.
            recordBottomDisalog.mLlRecordFunctions.setVisibility(View.VISIBLE);
        }
    }


    public void cancelRecord() {
        // With no file name no take has ever started, so there is nothing to stop or delete.
        if (Utils.isNullString(mFileName)) {
            return;
        }
        stopRecording();

        File file = new File(mFileName);
        file.delete();
    }

    private void startRecording() {
        // Stops any voice playback so it does not overlap the new recording.
        TaltevoApp.getPlayVoice().stopPlay();

        // Reset so getIntervalTime returns 0 while a take is running.
        intervalTime = 0;
        mFileName = createNewRecordFile();
        mRecorder.setAudioPath(mFileName);
        boolean result = mRecorder.startRecord();
        mRecordStarted = result;
        ELog.d(TAG, "startRecording " + result);

        mThread = new ObtainDecibelThread();
        mThread.start();
    }

    private String createNewRecordFile() {
        File dir = new File(mFileDirString);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        // Yields a path such as "<dir>/<currentTimeMillis>.m4a", so each take gets its own file.
        return dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".m4a";
    }

    private void stopRecording() {
        // The thread is nulled after exit, so a second stopRecording call skips it.
        if (mThread != null) {
            mThread.exit();
            mThread = null;
        }
        if (mRecorder != null) {
            mRecorder.stopRecord();
        }
    }


    public long getIntervalTime() {
        return intervalTime;
    }

    public String getAudioPath() {
        return mFileName;
    }


    // Polls every 200 ms while recording until exit() is called or the recorder is gone
    private class ObtainDecibelThread extends Thread {

        /**
         * Volatile so a call to exit() from another thread is seen by the loop in run().
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Checked again after each 200 ms sleep, so an exit() during the sleep ends the
                // loop at once.
                if (mRecorder == null || !running) {
                    break;
                }

            }
        }
    }
}
