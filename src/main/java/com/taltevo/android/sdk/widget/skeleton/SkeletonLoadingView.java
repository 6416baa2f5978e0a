/*
 * The constructor builds a skeleton of grey bars and an error page in code. It replaces the target
 * in its parent with a FrameLayout at the same index, with the same layout params, and stacks the
 * target, skeleton and error page inside it. loading(), loadingSuccess() and error() then switch
 * which of the three is visible and record mCurState. While loading, an optional animator pulses
 * the skeleton's alpha. An attach listener cancels it when the skeleton leaves the window and
 * restarts it on return if still loading.
 */
package com.taltevo.android.sdk.widget.skeleton;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Grey placeholder lines ("skeleton") over a view while its content loads, and an error page with
 * an optional retry button if it fails. Built for a target view with {@link #getBuilder(View)};
 * the target is put in a frame with the placeholder and the error page.
 */
public class SkeletonLoadingView {

    /** A skeleton of several long text lines. */
    public static final int LOADING_LONG_TXT_TYPE = 1;

    /**
     * Bar count for LOADING_LONG_TXT_TYPE; any other type gets 3 bars.
     */
    private static final int LONG_TXT_LINES = 6;

    public enum State {
        LOADING, LOADING_SUCCESS, ERROR
    }

    public interface Callback {
        /** The error page's button was clicked. */
        void todoAfterError();

        void todoAfterNetworkBlocked();

        void todoAfterEmpty();
    }

    private final View mTarget;
    private final LinearLayout mSkeleton;
    private final LinearLayout mErrorPage;
    private final ImageView mErrorIcon;
    private final TextView mErrorText;
    private final Button mErrorButton;
    private final boolean mFade;
    private final int mFadeDuration;
    private ObjectAnimator mFadeAnimator;
    /**
     * Starts as LOADING_SUCCESS to match the initial look: the target shown, the skeleton and
     * error page hidden.
     */
    private State mCurState = State.LOADING_SUCCESS;
    private Callback mCallback;

    private SkeletonLoadingView(Builder builder) {
        mTarget = builder.target;
        mFade = builder.fade;
        mFadeDuration = builder.fadeDuration;
        // The target must not be null, since every view built here takes its context.
        Context context = mTarget.getContext();

        mSkeleton = new LinearLayout(context);
        mSkeleton.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 16);
        mSkeleton.setPadding(padding, padding, padding, padding);
        int lines = builder.contentSkeletonRes == LOADING_LONG_TXT_TYPE ? LONG_TXT_LINES : 3;
        for (int i = 0; i < lines; i++) {
            View line = new View(context);
            GradientDrawable bar = new GradientDrawable();
            bar.setColor(0xFFEEEEEE);
            bar.setCornerRadius(dp(context, 2));
            line.setBackground(bar);
            // Each bar is 14dp tall with a 12dp gap below it. The last bar is only 160dp wide, so
            // the block ends like a short final line of text. With the default type that makes 6
            // bars, five of them full width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    i == lines - 1 ? dp(context, 160) : ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 14));
            params.bottomMargin = dp(context, 12);
            mSkeleton.addView(line, params);
        }

        mErrorPage = new LinearLayout(context);
        mErrorPage.setOrientation(LinearLayout.VERTICAL);
        mErrorPage.setGravity(Gravity.CENTER);
        // The top and bottom padding are double the 16dp side padding.
        mErrorPage.setPadding(padding, padding * 2, padding, padding * 2);
        mErrorIcon = new ImageView(context);
        mErrorPage.addView(mErrorIcon, new LinearLayout.LayoutParams(dp(context, 120), dp(context, 120)));
        mErrorText = new TextView(context);
        mErrorText.setGravity(Gravity.CENTER);
        mErrorText.setTextColor(0xFF666666);
        mErrorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mErrorPage.addView(mErrorText);
        mErrorButton = new Button(context);
        mErrorButton.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.todoAfterError();
            }
        });
        mErrorPage.addView(mErrorButton);

        // The target, the skeleton and the error page share one frame in the target's place.
        ViewGroup parent = (ViewGroup) mTarget.getParent();
        // The target must already be in a parent. Without one, the frame is built but placed
        // nowhere, and the target ends up inside that detached frame.
        FrameLayout frame = new FrameLayout(context);
        if (parent != null) {
            int index = parent.indexOfChild(mTarget);
            ViewGroup.LayoutParams params = mTarget.getLayoutParams();
            parent.removeView(mTarget);
            parent.addView(frame, index, params);
        }
        // The target's own layout params went to the frame; inside it, the target gets full width
        // and its content height.
        frame.addView(mTarget, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(mSkeleton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Later children draw on top: the error page over the skeleton, the skeleton over the
        // target.
        frame.addView(mErrorPage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSkeleton.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // cancel() leaves isStarted() false, so a skeleton reattached while still loading
                // resumes pulsing.
                if (mCurState == State.LOADING && mFadeAnimator != null && !mFadeAnimator.isStarted()) {
                    mFadeAnimator.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mFadeAnimator != null) {
                    mFadeAnimator.cancel();
                }
            }
        });
        mSkeleton.setVisibility(View.GONE);
        mErrorPage.setVisibility(View.GONE);
    }

    public static Builder getBuilder(View target) {
        return new Builder(target);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public State getCurState() {
        return mCurState;
    }

    public void loading() {
        mCurState = State.LOADING;
        // INVISIBLE rather than GONE, so the target still takes its space in the frame.
        mTarget.setVisibility(View.INVISIBLE);
        mErrorPage.setVisibility(View.GONE);
        mSkeleton.setVisibility(View.VISIBLE);
        // An animator is made only if none exists, so repeated loading() calls don't stack
        // animators. Alpha runs from 1 to 0.4 and back forever; with the default 1000 ms, one
        // dim-and-return cycle takes 2 s.
        if (mFade && mFadeAnimator == null) {
            mFadeAnimator = ObjectAnimator.ofFloat(mSkeleton, "alpha", 1f, 0.4f);
            mFadeAnimator.setDuration(mFadeDuration);
            mFadeAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mFadeAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mFadeAnimator.start();
        }
    }

    public void loadingSuccess() {
        mCurState = State.LOADING_SUCCESS;
        stopFade();
        mSkeleton.setVisibility(View.GONE);
        mErrorPage.setVisibility(View.GONE);
        mTarget.setVisibility(View.VISIBLE);
    }

    /**
     * @param buttonText the retry button's text, or null for no button
     * @param iconRes    the picture, or -1 / 0 for none
     */
    public void error(String message, String buttonText, int iconRes) {
        mCurState = State.ERROR;
        stopFade();
        mSkeleton.setVisibility(View.GONE);
        mTarget.setVisibility(View.INVISIBLE);
        mErrorText.setText(message);
        // Only positive ids are loaded, so -1 and 0 both hide the icon.
        if (iconRes > 0) {
            mErrorIcon.setImageResource(iconRes);
            mErrorIcon.setVisibility(View.VISIBLE);
        } else {
            mErrorIcon.setVisibility(View.GONE);
        }
        mErrorButton.setText(buttonText);
        // Null and empty text both hide the button.
        mErrorButton.setVisibility(TextUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE);
        mErrorPage.setVisibility(View.VISIBLE);
    }

    private void stopFade() {
        if (mFadeAnimator != null) {
            // Cancelling leaves the alpha wherever the pulse stopped, so it is put back to 1.
            // Clearing the field lets the next loading() build a fresh animator.
            mFadeAnimator.cancel();
            mFadeAnimator = null;
            mSkeleton.setAlpha(1f);
        }
    }

    private static int dp(Context context, float value) {
        // Truncates the result: 16dp at density 2.75 is 44px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public static class Builder {
        private final View target;
        private int contentSkeletonRes = LOADING_LONG_TXT_TYPE;
        private boolean fade = true;
        /**
         * Defaults: the long-text skeleton, pulsing on, and 1000 ms for each direction of the
         * pulse.
         */
        private int fadeDuration = 1000;

        private Builder(View target) {
            this.target = target;
        }

        /** The kind of placeholder (e.g. {@link #LOADING_LONG_TXT_TYPE}). */
        public Builder contentSkeletonRes(int type) {
            this.contentSkeletonRes = type;
            return this;
        }

        /** Whether the placeholder pulses while loading. */
        public Builder fade(boolean fade) {
            this.fade = fade;
            return this;
        }

        /**
         * The length in ms of one direction of the pulse, dimming or brightening.
         */
        public Builder fadeDuration(int fadeDuration) {
            this.fadeDuration = fadeDuration;
            return this;
        }

        /**
         * Creating the view also moves the target into its frame, so call this once the target is
         * in its parent.
         */
        public SkeletonLoadingView builder() {
            return new SkeletonLoadingView(this);
        }
    }
}
