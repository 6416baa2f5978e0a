/*
 * Records microphone audio to the path set beforehand. startRecord builds a fresh MediaRecorder
 * each time and stopRecord ends and frees it, so an instance holds at most one recorder and can be
 * reused for many recordings.
 */
package com.taltevo.android.support.audio;

import android.media.MediaRecorder;

import com.taltevo.android.developer.ELog;

/**
 * Records voice from the microphone as AAC into an MPEG-4 file (.m4a) at the path given with
 * setAudioPath.
 */
public class VoAACRecorder {
    private static final String TAG = "VoAACRecorder";

    private String mAudioPath;
    private MediaRecorder mRecorder;

    public void setAudioPath(String audioPath) {
        mAudioPath = audioPath;
    }

    /**
     * @return false when the recorder could not be started (no microphone, no permission)
     */
    public boolean startRecord() {
        // Any recording still running is ended first, so a second start never leaves an earlier
        // recorder holding the microphone.
        stopRecord();
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder and output file, then
            // prepare and start. Any other order throws, and the catch below handles it.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mAudioPath);
            mRecorder.prepare();
            mRecorder.start();
            return true;
        } catch (Exception e) {
            ELog.e(TAG, "startRecord " + e);
            mRecorder.release();
            mRecorder = null;
            return false;
        }
    }

    public void stopRecord() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (Exception e) {
            // stop() throws when nothing was recorded; the file is then unusable anyway
            ELog.e(TAG, "stopRecord " + e);
        }
        // The recorder is released whether or not stop succeeded, and the field is cleared so a
        // later stopRecord does nothing.
        mRecorder.release();
        mRecorder = null;
    }
}
