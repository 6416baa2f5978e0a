/*
 * Drives the punch button area. It inflates its layout into a parent, replacing the parent's other
 * children, and switches the area between three states using alpha animations. update selects
 * NORMAL, LOADING or SUCCESS and records it in mState. The click listener forwards taps to
 * OnPunchClickListener only in NORMAL. Separately, mSecondRunning blinks the mllSecond block every
 * 500 ms and refreshes the hour and minute each time it reappears.
 */
package com.taltevo.android.oa.punch.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.oa.punch.widget.RadianView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PunchProgressView {

    private static final String TAG = PunchProgressView.class.getSimpleName();

    /**
     * Both formats use the default locale and time zone. HH is the 24-hour field, so 14:05 shows
     * as hour 14 and minute 05.
     */
    private static final SimpleDateFormat HH_FORMAT = new SimpleDateFormat("HH");
    private static final SimpleDateFormat MM_FORMAT = new SimpleDateFormat("mm");

    /**
     * Shared by every instance and every animation here, so changing it alters all later
     * transitions.
     */
    public static long ANIMATION_DURATION = 500;

    private View mView;
    private RelativeLayout mRlNormal;
    private ImageView mIvCircl01;
    private ImageView mIvSuccess;
    private RelativeLayout mRlLoading;
    private LinearLayout mllPunchClock;
    private TextView mTvPunchTime;
    private TextView mTvPunchInterval;
    private OnPunchClickListener mOnPunchClickListener;
    private LinearLayout mllSecond;
    private TextView mTvHour;
    private TextView mTvMinute;
    private RadianView mRvPunchProgress;
    private int color104;
    private int color007;

    /**
     * Written only by the update* methods; the click listener and getState read it.
     */
    private int mState = NORMAL;

    public static final int NORMAL = 0;
    public static final int LOADING = 1;
    public static final int SUCCESS = 2;

    /**
     * Source-only marker for the three state values; nothing checks it at runtime.
     */
    @IntDef(value = {NORMAL, LOADING, SUCCESS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    /**
     * initColor must run before initViews, because initViews calls updateNormal, which sets the
     * punch time color from color104. The parent's existing children are removed, so afterwards
     * the parent holds only this view.
     */
    public PunchProgressView(Context context, ViewGroup parent) {
        this.mView = LayoutInflater.from(context).inflate(R.layout.view_punch_progress, parent, false);

        initColor();
        initViews();
        initListener();
        initData();

        parent.removeAllViews();
        parent.addView(mView);
    }

    private void initColor() {
        color104 = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_104);
        color007 = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_007);
    }

    private void initViews() {
        mRlNormal = (RelativeLayout) mView.findViewById(R.id.relative_normal);
        mIvCircl01 = (ImageView) mView.findViewById(R.id.iv_circle_01);
        mTvHour = (TextView) mView.findViewById(R.id.tv_hour);
        mllSecond = (LinearLayout) mView.findViewById(R.id.ll_second);
        mTvMinute = (TextView) mView.findViewById(R.id.tv_minute);
        mTvMinute = (TextView) mView.findViewById(R.id.tv_minute);
        mTvPunchInterval = (TextView) mView.findViewById(R.id.tv_punch_interval);
        mIvSuccess = (ImageView) mView.findViewById(R.id.iv_success);
        mllPunchClock = (LinearLayout) mView.findViewById(R.id.ll_punch_clock);
        mTvPunchTime = (TextView) mView.findViewById(R.id.tv_punch_time);

        mRlLoading = (RelativeLayout) mView.findViewById(R.id.relative_loading);
        mRvPunchProgress = (RadianView) mView.findViewById(R.id.radianView);

        // Starts the blink loop once the views are found; it reposts itself every 500 ms.
        mllSecond.post(mSecondRunning);

        updateNormal();

        // mutate() gives this drawable its own state, so tinting it with the theme color does not
        // affect other users of the same resource.
        Drawable drawable = mView.getResources().getDrawable(R.drawable.punch_punchsuccess_icon).mutate();
        TintUtils.tintDrawable(drawable, ContextCompat.getColor(TaltevoApp.getContext(), R.color.theme));
        mIvSuccess.setBackgroundDrawable(drawable);
    }

    private void initListener() {
        mllPunchClock.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Only NORMAL accepts taps, so no punch starts while loading or after success. The
                // state is checked again inside the block, which locks on the listener object
                // itself, before calling back.
                if(mState == NORMAL){
                    synchronized (this){
                        if(mState == NORMAL && mOnPunchClickListener != null){
                            mOnPunchClickListener.onPunchClick();
                        }
                    }
                }
            }
        });
    }


    private void initData() {
    }

    public View getView() {
        return mView;
    }

    /**
     * Any value other than the three states falls back to NORMAL.
     */
    public void update(int state) {
        switch (state) {
            case NORMAL:
                updateNormal();
                break;
            case LOADING:
                updateLoading();
                break;
            case SUCCESS:
                updateSuccess();
                break;
            default:
                updateNormal();
                break;
        }
    }

    public int getState() {
        return mState;
    }

    /**
     * Hides the punch button at once and cross-fades the rest: the success icon fades in with an
     * overshoot, the progress arc fades out and the circle fades back in. setFillAfter keeps each
     * end alpha after the run.
     */
    private void updateSuccess() {
        mState = SUCCESS;
        mTvPunchTime.setTextColor(color104);
        mRlNormal.setVisibility(View.VISIBLE);
        mllPunchClock.setVisibility(View.GONE);
        mIvSuccess.setVisibility(View.VISIBLE);
        mRlLoading.setVisibility(View.GONE);

        AlphaAnimation aa01 = new AlphaAnimation(0, 1);
        aa01.setDuration(ANIMATION_DURATION);
        aa01.setRepeatCount(0);
        aa01.setFillAfter(true);
        aa01.setRepeatMode(Animation.RESTART);
        aa01.setInterpolator(new OvershootInterpolator());
        mIvSuccess.startAnimation(aa01);

        AlphaAnimation aaRadianViewSuccess = new AlphaAnimation(1, 0);
        aaRadianViewSuccess.setDuration(ANIMATION_DURATION);
        aaRadianViewSuccess.setRepeatCount(0);
        aaRadianViewSuccess.setFillAfter(true);
        aaRadianViewSuccess.setRepeatMode(Animation.RESTART);
        aaRadianViewSuccess.setInterpolator(new DecelerateInterpolator());
        mRvPunchProgress.startAnimation(aaRadianViewSuccess);

        AlphaAnimation aa02 = new AlphaAnimation(0, 1);
        aa02.setDuration(ANIMATION_DURATION);
        aa02.setRepeatCount(0);
        aa02.setFillAfter(true);
        aa02.setRepeatMode(Animation.RESTART);
        aa02.setInterpolator(new DecelerateInterpolator());
        mIvCircl01.startAnimation(aa02);
    }

    /**
     * Fades the circle out and the arc in, then fades the punch button out. The arc's own start()
     * is called when the button fade begins.
     */
    private void updateLoading() {
        mState = LOADING;
        mTvPunchTime.setTextColor(color007);

        AlphaAnimation aa01 = new AlphaAnimation(1, 0);
        aa01.setDuration(ANIMATION_DURATION);
        aa01.setRepeatCount(0);
        aa01.setFillAfter(true);
        aa01.setRepeatMode(Animation.RESTART);
        aa01.setInterpolator(new DecelerateInterpolator());
        mIvCircl01.startAnimation(aa01);

        AlphaAnimation aaRadianView = new AlphaAnimation(0, 1);
        aaRadianView.setDuration(ANIMATION_DURATION);
        aaRadianView.setRepeatCount(0);
        aaRadianView.setFillAfter(true);
        aaRadianView.setRepeatMode(Animation.RESTART);
        aaRadianView.setInterpolator(new DecelerateInterpolator());
        mRvPunchProgress.startAnimation(aaRadianView);

        AlphaAnimation aa = new AlphaAnimation(1, 0);
        aa.setDuration(ANIMATION_DURATION);
        aa.setRepeatCount(0);
        aa.setRepeatMode(Animation.RESTART);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mRvPunchProgress.start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If update(SUCCESS) ran during the fade, the success icon is already visible and
                // the normal layout stays. Otherwise the loading layout replaces it. The button is
                // hidden in both cases, because this fade has no fill-after and would otherwise
                // snap back to full alpha.
                if (mIvSuccess.getVisibility() != View.VISIBLE) {
                    mRlLoading.setVisibility(View.VISIBLE);
                    mRlNormal.setVisibility(View.GONE);
                }
                mllPunchClock.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mllPunchClock.startAnimation(aa);
    }

    /**
     * clearAnimation drops the fill-after end states, such as alpha 0, left by loading or success.
     * The alpha reset to 1 makes the circle and button fully visible again.
     */
    private void updateNormal() {
        mState = NORMAL;

        mIvCircl01.clearAnimation();
        mllPunchClock.clearAnimation();
        mRvPunchProgress.clearAnimation();

        mRlNormal.setVisibility(View.VISIBLE);
        mIvCircl01.setVisibility(View.VISIBLE);
        mIvCircl01.setAlpha(1.0f);
        mllPunchClock.setVisibility(View.VISIBLE);
        mllPunchClock.setAlpha(1.0f);

        mIvSuccess.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.GONE);

        mTvPunchTime.setTextColor(color104);
    }

    public interface OnPunchClickListener{
        void onPunchClick();
    }

    public void setOnPunchClickListener(OnPunchClickListener listener) {
        this.mOnPunchClickListener = listener;
    }

    public void setPunchTimeText(String punchTime){
        // Input that Utils.isNullString rejects shows as empty text.
        mTvPunchTime.setText(Utils.isNullString(punchTime) ? "" : punchTime);
    }

    public void setPunchInterval(String punchInterval){
        mTvPunchInterval.setText(Utils.isNullString(punchInterval) ? "" : punchInterval);
    }

    private Runnable mSecondRunning = new Runnable() {
        @Override
        public void run() {
            // Each run flips visibility, so the block shows for 500 ms and hides for 500 ms. The
            // hour and minute are read only when it becomes visible.
            if (mllSecond.getVisibility() == View.VISIBLE) {
                mllSecond.setVisibility(View.INVISIBLE);
            } else {
                mllSecond.setVisibility(View.VISIBLE);

                mTvHour.setText(HH_FORMAT.format(new Date()));
                mTvMinute.setText(MM_FORMAT.format(new Date()));
            }

            mllSecond.postDelayed(mSecondRunning, 500);
        }
    };



}
