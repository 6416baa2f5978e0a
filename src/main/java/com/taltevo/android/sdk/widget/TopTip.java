/*
 * Keeps at most one tip by holding it in the static sCurrent weak reference. show first dismisses
 * the old tip, adds a TextView to the top of the activity's content frame and, unless the tip is
 * pinned, posts the shared DISMISS runnable on it. dismiss clears the reference, cancels that
 * runnable and detaches the view. A tap on the tip and the timer both end in dismiss.
 */
package com.taltevo.android.sdk.widget;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

/**
 * A one-line message banner at the top of an activity's content. It goes away by itself after a
 * short time unless it is pinned; one tip shows at a time, a new one replaces the old.
 */
public class TopTip {

    /** How long an unpinned tip stays (ms). */
    private static final long DURATION = 2000;

    public static class Param {
        public String message;
        /** A pinned tip stays until {@link #dismiss()} or the next tip. */
        public boolean pin;
        /** 0 a normal tip, 1 a warning. */
        public int style;
    }

    /**
     * The reference is weak, so this static field alone does not keep a removed tip, and through
     * it the activity, from being collected.
     */
    private static WeakReference<TextView> sCurrent;

    /**
     * One shared instance, so removeCallbacks can cancel exactly the runnable that show posted.
     */
    private static final Runnable DISMISS = TopTip::dismiss;

    public static void showTopTip(Activity activity, String message) {
        Param param = new Param();
        param.message = message;
        show(activity, param);
    }

    public static void show(Activity activity, Param param) {
        if (activity == null || activity.isFinishing() || param == null) {
            return;
        }
        // Dismissing first also cancels the old tip's timer, so that timer cannot fire later and
        // remove the new tip.
        dismiss();
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        TextView tip = new TextView(activity);
        tip.setText(param.message);
        tip.setGravity(Gravity.CENTER);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tip.setTextColor(ContextCompat.getColor(activity, R.color.top_tip_text));
        // Style 1 picks the warning colour; every other value, including the default 0, gets the
        // normal one.
        tip.setBackgroundColor(ContextCompat.getColor(activity,
                param.style == 1 ? R.color.top_tip_warning_background : R.color.top_tip_background));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics());
        tip.setPadding(padding, padding, padding, padding);
        tip.setOnClickListener(v -> dismiss());
        content.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        sCurrent = new WeakReference<>(tip);
        if (!param.pin) {
            tip.postDelayed(DISMISS, DURATION);
        }
    }

    /** Takes away the tip that is showing, if any. */
    public static void dismiss() {
        TextView tip = sCurrent == null ? null : sCurrent.get();
        sCurrent = null;
        if (tip != null) {
            tip.removeCallbacks(DISMISS);
            if (tip.getParent() instanceof ViewGroup) {
                ((ViewGroup) tip.getParent()).removeView(tip);
            }
            tip.setVisibility(View.GONE);
        }
    }
}
