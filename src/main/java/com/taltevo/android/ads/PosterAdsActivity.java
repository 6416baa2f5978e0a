/*
 * Shows a full-screen launch poster from a local image for a fixed number of seconds, then closes
 * with RESULT_OK. onCreate reads the url, timeout and supportSkip extras, sets up the views,
 * decodes the image and starts a countdown that reposts itself on a Handler until time runs out.
 * Tapping the timer when skipping is allowed also ends with RESULT_OK, while back ends with
 * RESULT_CANCELED. Every finish posts an AdsCompletedEvent.
 */
package com.taltevo.android.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;

import org.greenrobot.eventbus.EventBus;

public class PosterAdsActivity extends BaseFragmentActivity {

    private ImageView mImgPoster;
    private TextView mTvTimer;

    private String mUrl; //  图片文件本地路径
    private int mTimeout = 0;  //  指示多少秒后该图片失效。单位秒
    /**
     * Overwritten in parseArgments, where a missing extra gives false.
     */
    private boolean mSupportSkip = true;  //  是否支持跳过

    private long mTimerStartTime = 0; //  计时器开始时间
    private Bitmap mBitmap = null;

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
        setContentView(R.layout.activity_poster_ads);

        parseArgments();
        initViews();
        display();
    }

    @Override
    protected void onDestroy() {
        // Frees the decoded bitmap's pixels; the check skips the case where decoding failed and
        // left it null.
        if (null != mBitmap && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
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

    private void parseArgments(){
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        mTimeout = intent.getIntExtra("timeout", 0);
        mSupportSkip = intent.getBooleanExtra("supportSkip", false);
    }

    private MildClickListener mOnClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            if (view.getId() == R.id.img_poster) {
            }
        }
    };

    private void initViews(){
        mImgPoster = (ImageView) findViewById(R.id.img_poster);
        mTvTimer = (TextView) findViewById(R.id.tv_timer);
        mImgPoster.setOnClickListener(mOnClickListener);
        mTvTimer.setOnClickListener(mOnOneTimeClickListener);

        ActionBar actionBar = getSupportActionBar();
        if(null != actionBar){
            actionBar.hide();
        }

        // The countdown text is only made visible here, so without skip support this code never
        // shows it.
        if(mSupportSkip){
            mTvTimer.setVisibility(View.VISIBLE);
        }

        mImgPoster.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private View.OnClickListener mOnOneTimeClickListener = v -> {
        if (v.getId() == R.id.tv_timer && mSupportSkip) {
            adsJump(true);
        }
    };

    private void display(){
        // decodeFile returns null for a missing or unreadable file, leaving the view empty while
        // the countdown still runs.
        mBitmap = BitmapFactory.decodeFile(mUrl);
        mImgPoster.setImageBitmap(mBitmap);

        startTimer();
    }

    private void startTimer(){
        mTimerStartTime = System.currentTimeMillis();
        timer();
    }

    private void timer(){
        // Stops a pending post from rescheduling or closing again once the activity is finishing.
        if(isFinishing()){
            return;
        }
        // Example: timeout 5 gives 5000 ms at start, shown as 5; 950 ms later 4050 ms shows 4. A
        // timeout of 0 makes timerValue non-positive on the first call, so the activity closes at
        // once from onCreate.
        long timerValue = mTimerStartTime + mTimeout*1000 - System.currentTimeMillis();
        if(0 < timerValue){
            mTvTimer.setText(getString(R.string.ads_jumpover_after_second, timerValue/1000));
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
        // Posted on every finish call, whether from back, skip or timeout, so listeners learn the
        // ad ended however it closed.
        EventBus.getDefault().post(new AdsCompletedEvent());
        super.finish();
    }
}
