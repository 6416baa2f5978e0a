/*
 * LottieAnimationView with only its three standard constructors, so it can be made in code or
 * inflated from a layout, with or without a style.
 */
package com.taltevo.android.forum.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The like burst of a post row, played once per like.
 */
public class PostLottieAnimationView extends LottieAnimationView {

    public PostLottieAnimationView(Context context) {
        super(context);
    }

    public PostLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
