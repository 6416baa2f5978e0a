package com.taltevo.android.sdk.widget.refresh;

/**
 * Animation durations (ms) of the pull-to-refresh layouts.
 */
public class RefreshConstant {

    /** A short animation, e.g. an automatic refresh sliding the header in. */
    public static final int ANIM_DURATION_SHORT = 250;

    /** A long animation, e.g. the header or footer bouncing back. */
    public static final int ANIM_DURATION_LONG = 400;
}
