/*
 * A text view styled as a red rounded badge that starts hidden. setTargetView moves it into a
 * frame around the target, and setOffset places it at the frame's top end. setCount and setDotMode
 * restyle it through update; only setDotMode and hide change visibility, so setCount alone never
 * shows a hidden badge.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A red badge on the top right corner of a target view: a plain dot ({@link DotMode#DEFAULT}) or
 * the count ({@link DotMode#ELLIPSIS}, shortened to "99+" past 99). {@link #setTargetView(View)}
 * puts the target and the badge together in a frame in the target's place.
 */
public class BadgeDotView extends AppCompatTextView {

    public enum DotMode {
        DEFAULT, ELLIPSIS
    }

    private static final int MAX_COUNT = 99;

    private int mCount;
    private DotMode mDotMode = DotMode.DEFAULT;

    public BadgeDotView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF04848);
        // 8 dp corners are half the 16 dp minimum height of the count badge, which gives it round
        // ends.
        background.setCornerRadius(dp(8));
        setBackground(background);
        setVisibility(GONE);
    }

    /** Puts the badge over the target: both go into a frame that takes the target's place. */
    public void setTargetView(View target) {
        // Leaves any earlier parent first, so a second call with another target moves the badge
        // instead of adding it twice.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // A frame tagged by an earlier call is reused, so several badges on one target share one
        // frame and the target is not wrapped again.
        if (parent instanceof FrameLayout && parent.getTag(R.id.badge_container) != null) {
            parent.addView(this);
            return;
        }
        // The frame takes the target's index and layout params, so the surrounding layout is
        // unchanged; the target then fills the frame.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        container.setTag(R.id.badge_container, Boolean.TRUE);
        // Lets a badge that negative offsets push past the frame's edge still draw.
        container.setClipChildren(false);
        parent.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this);
    }

    /** The badge's margins (dp) from the frame's top right corner: left, top, right, bottom. */
    public void setOffset(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        // Margins are converted from dp; in a left-to-right layout, setOffset(0, -4, -4, 0) lifts
        // the badge 4 dp above the top and 4 dp beyond the right edge.
        params.setMargins(dp(left), dp(top), dp(right), dp(bottom));
        setLayoutParams(params);
    }

    public void setCount(int count) {
        mCount = count;
        update();
    }

    public int getCount() {
        return mCount;
    }

    public void setDotMode(DotMode dotMode) {
        mDotMode = dotMode;
        update();
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void update() {
        if (mDotMode == DotMode.ELLIPSIS) {
            // In count mode 150 shows as "99+" and 7 as "7"; dot mode below shows no text at a
            // smaller minimum size.
            setText(mCount > MAX_COUNT ? MAX_COUNT + "+" : String.valueOf(mCount));
            setPadding(dp(4), 0, dp(4), 0);
            setMinWidth(dp(16));
            setMinHeight(dp(16));
        } else {
            setText("");
            setPadding(0, 0, 0, 0);
            setMinWidth(dp(8));
            setMinHeight(dp(8));
        }
    }

    private int dp(float value) {
        // The float result is truncated, so fractional pixels are dropped.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
