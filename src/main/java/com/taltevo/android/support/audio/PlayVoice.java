/*
 * Owns one MediaPlayer that is touched only on a private HandlerThread: stopPlay is posted there,
 * while volume and audio routing go straight to AudioManager on the caller's thread. quit posts a
 * last stop and then ends the thread; after that post drops everything, because the handler is
 * null.
 */
package com.taltevo.android.support.audio;

import android.content.Context;
import android.hardware.Sensor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Plays voice clips (kept under voiceDir) on its own thread: the screens stop playback when they
 * pause, route it to the earpiece while the phone is held to the ear, and quit the player when they
 * go.
 */
public class PlayVoice {

    private final Context context;
    private final String voiceDir;
    private final AudioManager audioManager;
    private HandlerThread thread;
    private Handler handler;
    private MediaPlayer mediaPlayer;

    public PlayVoice(Context context, String voiceDir) {
        // Keeps the application context, so the long-lived thread holds no reference to a screen.
        this.context = context.getApplicationContext();
        this.voiceDir = voiceDir;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        thread = new HandlerThread("PlayVoice");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public String getVoiceDir() {
        return voiceDir;
    }

    public void stopPlay() {
        post(new Runnable() {
            @Override
            public void run() {
                // Runs on the player thread, so mediaPlayer needs no lock here.
                if (mediaPlayer != null) {
                    try {
                        // isPlaying and stop can throw IllegalStateException in some player
                        // states; release still runs afterwards.
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.release();
                    // Cleared so that a second stopPlay does nothing.
                    mediaPlayer = null;
                }
            }
        });
    }

    /**
     * Stops playback and ends the player's thread; the player can't be used afterwards.
     */
    public synchronized void quit() {
        // The stop is posted before the thread quits; quitSafely still delivers messages that are
        // already due, so the release runs.
        stopPlay();
        if (thread != null) {
            thread.quitSafely();
            thread = null;
            // With the handler null, later post calls are ignored.
            handler = null;
        }
    }

    public void raiseVolume() {
        adjustVolume(AudioManager.ADJUST_RAISE);
    }

    public void lowerVolume() {
        adjustVolume(AudioManager.ADJUST_LOWER);
    }

    /**
     * With the proximity sensor reading: near (below the sensor's range) plays through the earpiece,
     * far through the speaker.
     */
    public void setAudioMode(Sensor proximity, float distance) {
        if (audioManager == null) {
            return;
        }
        // A null sensor counts as far; with a maximum range of 5, a reading of 0 is near and a
        // reading of 5 is far.
        boolean near = proximity != null && distance < proximity.getMaximumRange();
        audioManager.setMode(near ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(!near);
    }

    private void adjustVolume(int direction) {
        if (audioManager != null) {
            // Moves the media stream one step and shows the system volume panel.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI);
        }
    }

    private synchronized void post(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }
}
