/*
 * Drives a punch button through four display states: UNENABLE (shown but disabled), NORMAL (a
 * tappable camera area with a time readout), LOADING (a progress arc) and SUCCESS (a success
 * icon). The constructor inflates the layout into the given parent without attaching it and
 * immediately applies UNENABLE, so the button stays inert until update(NORMAL) is called. update
 * picks one private routine per state. Each routine records the new state in mState and swaps
 * child visibility, largely through ANIMATION_DURATION-long alpha fades. Taps on the camera area
 * reach the OnCameraClickListener only while mState is NORMAL.
 */
package com.taltevo.android.oa.punch.view;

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
import com.taltevo.android.oa.punch.widget.PunchOutRadianView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.TintUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.validation.constraints.NotNull;

public class PunchOutProgressView {

    private static final String TAG = "PunchOutProgressView";

    /**
     * Milliseconds for every alpha fade here; it is static and not final, so changing it affects
     * later fades in all instances.
     */
    public static long ANIMATION_DURATION = 500;

    private View mView;
    private ImageView mIvCircl01;
    private LinearLayout mllOpenCamera;
    private RelativeLayout mRlNormal;

    private PunchOutRadianView mRvPunchProgress;
    private RelativeLayout mRlLoading;

    private ImageView mIvSuccess;

    private TextView mTvHour;
    private TextView mTvMinute;
    private LinearLayout mllSecond;
    private ImageView mIvDot1;
    private ImageView mIvDot2;
    private TextView mTvPunchInterval;

    /**
     * The NORMAL default is overwritten by the constructor's updateUnenable call before the object
     * is returned.
     */
    private int mState = NORMAL;

    /**
     * 普通状态，可点击
     */
    public static final int NORMAL = 0;
    /***
     * 启动Loading状态，不可点击
     */
    public static final int LOADING = 1;
    /***
     * 成功状态，不可以点击
     */
    public static final int SUCCESS = 2;

    /***
     * UI不可用的情况
     */
    public static final int UNENABLE = 3;

    /**
     * Limits update's argument to the four constants at compile time only; SOURCE retention means
     * nothing is checked at run time, hence the default branch in update.
     */
    @IntDef({LOADING, SUCCESS, NORMAL, UNENABLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    public PunchOutProgressView(ViewGroup group) {
        // Uses the parent for layout params but does not attach; the caller adds getView() to the
        // hierarchy.
        mView = LayoutInflater.from(group.getContext()).inflate(R.layout.view_punch_out_progress, group, false);
        initViews();
        initListener();
        initData();
    }

    private void initViews() {
        mRlNormal = (RelativeLayout) mView.findViewById(R.id.relative_normal);
        mIvCircl01 = (ImageView) mView.findViewById(R.id.iv_circle_01);
        mllOpenCamera = (LinearLayout) mView.findViewById(R.id.ll_open_camera);
        mTvPunchInterval = (TextView) mView.findViewById(R.id.tv_punch_interval);
        mIvSuccess = (ImageView) mView.findViewById(R.id.iv_success);
        mRlLoading = (RelativeLayout) mView.findViewById(R.id.relative_loading);
        mRvPunchProgress = (PunchOutRadianView) mView.findViewById(R.id.radianView);
        mTvHour = (TextView) mView.findViewById(R.id.tv_hour);
        mTvMinute = (TextView) mView.findViewById(R.id.tv_minute);
        mllSecond = (LinearLayout) mView.findViewById(R.id.ll_second);
        mIvDot1 = (ImageView) mView.findViewById(R.id.iv_dot_1);
        mIvDot2 = (ImageView) mView.findViewById(R.id.iv_dot_2);
        updateUnenable();
        // mutate gives this drawable its own state, so tinting it with the theme color leaves
        // other users of the same resource unchanged.
        Drawable mDrawable_02 = mView.getResources().getDrawable(R.drawable.punch_punchsuccess_icon).mutate();
        TintUtils.tintDrawable(mDrawable_02, ContextCompat.getColor(TaltevoApp.getContext(),R.color.theme));
        mIvSuccess.setBackgroundDrawable(mDrawable_02);
    }

    private void initListener() {
        mllOpenCamera.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The state is checked before and again inside the synchronized block. Clicks in
                // LOADING, SUCCESS or UNENABLE, or with no listener set, are ignored.
                if (mState == NORMAL) {
                    synchronized (this) {
                        if (mState == NORMAL && mOnCameraClickListener != null) {
                            mOnCameraClickListener.onClick();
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
     * Values outside the four constants fall to the default branch and are treated as NORMAL.
     */
    public void update(@PunchOutProgressView.State int state) {
        switch (state) {
            case NORMAL:
                updateNormal();
                break;
            case SUCCESS:
                updateSuccess();
                break;
            case LOADING:
                updateLoading();
                break;
            case UNENABLE:
                updateUnenable();
                break;
            default:
                updateNormal();
                break;
        }
    }

    /**
     * Keeps the normal layout visible but disables its children, so the button looks present while
     * the mState check ignores taps.
     */
    private void updateUnenable() {
        mState = UNENABLE;
        mIvCircl01.setVisibility(View.VISIBLE);
        mRlNormal.setVisibility(View.VISIBLE);
        mllOpenCamera.setVisibility(View.VISIBLE);
        mIvSuccess.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.GONE);
        updateEnable(false);
    }

    /**
     * Besides toggling enabled state, this always makes the seconds area visible, which resets any
     * hiding done by updateSecond.
     */
    private void updateEnable(boolean isEnable) {
        mIvCircl01.setEnabled(isEnable);
        mllOpenCamera.setEnabled(isEnable);
        mTvHour.setEnabled(isEnable);
        mllSecond.setEnabled(isEnable);
        mTvMinute.setEnabled(isEnable);
        mIvDot1.setEnabled(isEnable);
        mIvDot2.setEnabled(isEnable);
        mTvPunchInterval.setEnabled(isEnable);
        mllSecond.setVisibility(View.VISIBLE);
    }

    public void setTime(@NotNull String hour, @NotNull String minute) {
        mTvHour.setText(hour);
        mTvMinute.setText(minute);
    }

    /**
     * Only NORMAL lets the seconds area be hidden; in every other state it is forced visible
     * whatever isShow is.
     */
    public void updateSecond(boolean isShow) {
        if (mState != NORMAL) {
            mllSecond.setVisibility(View.VISIBLE);
        } else {
            mllSecond.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }

    }

    public boolean isVisibale() {
        return mllSecond.getVisibility() == View.VISIBLE;
    }

    public int getState() {
        return mState;
    }

    /**
     * Hides the camera area at once and fades the success icon in with an overshoot curve, while
     * the arc fades out and the outer circle fades back in. fillAfter keeps each view at its final
     * alpha once the fade ends.
     */
    private void updateSuccess() {
        mState = SUCCESS;
        mRlNormal.setVisibility(View.VISIBLE);
        mllOpenCamera.setVisibility(View.GONE);
        mIvSuccess.setVisibility(View.VISIBLE);
        mRlLoading.setVisibility(View.GONE);
        AlphaAnimation mAlphaAnimation_01 = new AlphaAnimation(0f, 1.0f);
        mAlphaAnimation_01.setDuration(ANIMATION_DURATION);
        mAlphaAnimation_01.setRepeatCount(0);
        mAlphaAnimation_01.setFillAfter(true);
        mAlphaAnimation_01.setRepeatMode(Animation.RESTART);
        mAlphaAnimation_01.setInterpolator(new OvershootInterpolator());
        mIvSuccess.startAnimation(mAlphaAnimation_01);

        AlphaAnimation mAlphaAnimation_02 = new AlphaAnimation(1.0f, 0f);
        mAlphaAnimation_02.setDuration(ANIMATION_DURATION);
        mAlphaAnimation_02.setRepeatCount(0);
        mAlphaAnimation_02.setFillAfter(true);
        mAlphaAnimation_02.setRepeatMode(Animation.RESTART);
        mAlphaAnimation_02.setInterpolator(new DecelerateInterpolator());
        mRvPunchProgress.startAnimation(mAlphaAnimation_02);

        AlphaAnimation mAlphaAnimation_03 = new AlphaAnimation(0, 1.0f);
        mAlphaAnimation_03.setDuration(ANIMATION_DURATION);
        mAlphaAnimation_03.setRepeatCount(0);
        mAlphaAnimation_03.setFillAfter(true);
        mAlphaAnimation_03.setRepeatMode(Animation.RESTART);
        mAlphaAnimation_03.setInterpolator(new DecelerateInterpolator());
        mIvCircl01.startAnimation(mAlphaAnimation_03);
    }

    /**
     * Fades the outer circle out and the arc in, both holding their end alpha, while the camera
     * area fades out. The layout swap waits for that last fade to end.
     */
    private void updateLoading() {
        mState = LOADING;
        AlphaAnimation mAlphaAnimation_01 = new AlphaAnimation(1f, 0);
        mAlphaAnimation_01.setDuration(ANIMATION_DURATION);
        mAlphaAnimation_01.setRepeatCount(0);
        mAlphaAnimation_01.setFillAfter(true);
        mAlphaAnimation_01.setRepeatMode(Animation.RESTART);
        mAlphaAnimation_01.setInterpolator(new DecelerateInterpolator());
        mIvCircl01.startAnimation(mAlphaAnimation_01);

        AlphaAnimation mAlphaAnimation_02 = new AlphaAnimation(0, 1.0f);
        mAlphaAnimation_02.setDuration(ANIMATION_DURATION);
        mAlphaAnimation_02.setRepeatCount(0);
        mAlphaAnimation_02.setFillAfter(true);
        mAlphaAnimation_02.setRepeatMode(Animation.RESTART);
        mAlphaAnimation_02.setInterpolator(new DecelerateInterpolator());
        mRvPunchProgress.startAnimation(mAlphaAnimation_02);

        // This fade has no fillAfter, so the camera area would return to full alpha when it ends;
        // onAnimationEnd hides it instead.
        AlphaAnimation mAlphaAnimation_03 = new AlphaAnimation(1.0f, 0);
        mAlphaAnimation_03.setDuration(ANIMATION_DURATION);
        mAlphaAnimation_03.setRepeatCount(0);
        mAlphaAnimation_03.setRepeatMode(Animation.RESTART);
        mAlphaAnimation_03.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The arc's own progress starts together with the fade rather than after it.
                mRvPunchProgress.start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If update moved to another state during the fade, the swap is skipped so it
                // cannot overwrite that newer state's layout.
                if (mState != LOADING) {
                    return;
                }
                // When the success icon is already showing, the normal layout is kept instead of
                // switching to the loading layout.
                if (mIvSuccess.getVisibility() != View.VISIBLE) {
                    mRlLoading.setVisibility(View.VISIBLE);
                    mRlNormal.setVisibility(View.GONE);
                }
                mllOpenCamera.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mllOpenCamera.startAnimation(mAlphaAnimation_03);
    }

    /**
     * Stops the arc and clears the three views' animations first. Otherwise fillAfter would keep
     * them at the alpha left by LOADING or SUCCESS after the visibility reset.
     */
    private void updateNormal() {
        mRvPunchProgress.stop();
        mIvCircl01.clearAnimation();
        mRvPunchProgress.clearAnimation();
        mllOpenCamera.clearAnimation();
        mState = NORMAL;
        mIvCircl01.setVisibility(View.VISIBLE);
        mRlNormal.setVisibility(View.VISIBLE);
        mllOpenCamera.setVisibility(View.VISIBLE);
        mIvSuccess.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.GONE);
        updateEnable(true);
        // Resets the view's own alpha property, which is separate from any animation-applied
        // alpha.
        mIvCircl01.setAlpha(1.0f);
    }

    private OnCameraClickListener mOnCameraClickListener;

    public interface OnCameraClickListener {
        public void onClick();
    }

    public void setOnCameraClickListener(OnCameraClickListener listener) {
        mOnCameraClickListener = listener;
    }
}
