/*
 * Plays a full-screen launch video from a local file without controls and closes once playback
 * completes or the countdown expires, whichever comes first. onCreate reads the url, timeout and
 * supportSkip extras, sets up the views and prepares the video. 150 ms after preparation it starts
 * playback and the countdown and hides the cover layout. Completion, skip and timer expiry end
 * with RESULT_OK, while errors and back end with RESULT_CANCELED, and every finish posts an
 * AdsCompletedEvent. The lifecycle callbacks pause, resume and suspend the VideoView.
 */
package com.taltevo.android.ads;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

import org.greenrobot.eventbus.EventBus;

public class VideoAdsActivity extends BaseFragmentActivity {

    private View mCoverLayout;
    private TextView mTvTimer;
    private VideoView mVideoView;

    private String mUrl; //  视频文件本地路径
    private int mTimeout = 0;  //  指示多少秒后该广告失效。单位秒
    /**
     * Overwritten in parseArguments, where a missing extra gives false.
     */
    private boolean mSupportSkip = true;  //  是否支持跳过

    private long mTimerStartTime = 0; //  计时器开始时间

    private Handler mTimerHander = new Handler();
    private Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            timer();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_ads);

        parseArguments();
        initViews();
        play();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(null != mVideoView){
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        if(null != mVideoView){
            mVideoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Setting mVideoView to null lets the delayed start runnable see that the activity is gone
        // and do nothing.
        if(null != mVideoView){
            mVideoView.suspend();
            mVideoView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onBackPressed() {
        adsJump(false);
    }

    private void parseArguments(){
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        mTimeout = intent.getIntExtra("timeout", 0);
        mSupportSkip = intent.getBooleanExtra("supportSkip", false);
    }

    private void initViews(){
        mCoverLayout = findViewById(R.id.layout_cover);
        mVideoView = (VideoView) findViewById(R.id.videoview);
        mTvTimer = (TextView) findViewById(R.id.tv_timer);
        mTvTimer.setOnClickListener(mOnClickListener);
        mVideoView.setOnTouchListener(mOnVideoTouchListener);

        ActionBar actionBar = getSupportActionBar();
        if(null != actionBar){
            actionBar.hide();
        }

        // The countdown text is only made visible here; without skip support it stays as the
        // layout declares it.
        if(mSupportSkip){
            mTvTimer.setVisibility(View.VISIBLE);
        }

        mCoverLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        mVideoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private View.OnClickListener mOnClickListener = v -> {
        if (v.getId() == R.id.tv_timer && mSupportSkip) {
            adsJump(true);
        }
    };

    /**
     * Returns true for every event, consuming all touches so that taps on the video do nothing.
     */
    private View.OnTouchListener mOnVideoTouchListener = new View.OnTouchListener(){//拦截视频的触摸事件

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            return true;
        }
    };

    private void play(){
        mVideoView.setVideoURI(Uri.parse(mUrl));
        // Passing null removes the playback controls, so the user cannot seek or pause through
        // them.
        mVideoView.setMediaController(null);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){

            @Override
            public void onPrepared(MediaPlayer mp) {
                //延迟启动播放
                Handler handler = new Handler();
                // Playback, countdown and cover removal wait 150 ms after preparation, so the
                // countdown is measured from the start of playback, not from onCreate.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(null == mVideoView){
                            return;
                        }
                        mVideoView.start();
                        startTimer();
                        mCoverLayout.setVisibility(View.GONE);
                    }
                }, 150);
            }});//准备播放监听
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {//播放结束监听
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Guards against a second close when the countdown has already finished the
                // activity.
                if(isFinishing()){
                    return ;
                }
                adsJump(true);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {//播放出错监听
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                adsJump(false);
                return true;
            }
        });
    }

    private void startTimer(){
        mTimerStartTime = System.currentTimeMillis();
        timer();
    }

    private void timer(){
        if(isFinishing()){
            return;
        }
        // Example with timeout 5, ignoring Handler delay: the label reads 5, 4, 3, 2, 1, 0 at 950
        // ms steps, and then the activity closes. A timeout shorter than the video cuts it off
        // with RESULT_OK; with a longer one, completion closes it first.
        long timerValue = mTimerStartTime + mTimeout*1000 - System.currentTimeMillis();
        if(0 < timerValue){
            mTvTimer.setText(getString(R.string.ads_jumpover_after_second, timerValue/1000));
            // Each step reposts the shared runnable; the isFinishing check at the top ends the
            // chain after any close.
            mTimerHander.postDelayed(mTimerRunnable, 950);
        } else {
            adsJump(true);
        }
    }

    private void adsJump(boolean success){
        if(success) {
            setResult(Activity.RESULT_OK);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void finish() {
        // Posted on every finish call, so completion, skip, error, timer expiry and back all
        // notify listeners.
        EventBus.getDefault().post(new AdsCompletedEvent());
        super.finish();
    }
}
