/*
 * Lays out three equal-width buttons in a row and routes their taps to one listener, identified by
 * position. Position values index the actions array through their ordinal, so the enum order must
 * stay FIRST, SECOND, THIRD to match the button order. The bar-level colour and visibility setters
 * are overloads keyed by Position and leave View's own methods untouched.
 */
package com.taltevo.android.oa.punch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * A bar of up to three action buttons (first: apply again, second: reject, third: approve), each
 * of which can be shown, hidden and coloured; taps go to the OnClickListener.
 */
public class ZlActionView extends LinearLayout {

    public enum Position {
        FIRST, SECOND, THIRD
    }

    /**
     * A separate type from View.OnClickListener, so setOnClickListener(OnClickListener) below is
     * an overload. A plain View listener set on the bar itself would not receive button taps.
     */
    public interface OnClickListener {
        void onFirstActionClick(TextView textView);

        void onSecondActionClick(TextView textView);

        void onThirdActionClick(TextView textView);
    }

    /**
     * Index 0, 1 and 2 hold the buttons from left to right, matching Position.ordinal().
     */
    private final TextView[] actions = new TextView[3];
    private OnClickListener listener;

    public ZlActionView(Context context) {
        this(context, null);
    }

    public ZlActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int[] texts = {R.string.oa_action_reapply, R.string.oa_action_reject, R.string.oa_action_approve};
        // All three buttons share this 48dp height. Width 0 with weight 1 splits the row evenly,
        // and a button hidden as GONE gives its share to the rest.
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < actions.length; i++) {
            // A final copy of i is taken for the lambda, so each button reports its own index.
            final int index = i;
            TextView action = new TextView(context);
            action.setGravity(Gravity.CENTER);
            action.setText(texts[i]);
            action.setTextColor(0xFF333333);
            action.setBackgroundColor(0xFFFFFFFF);
            action.setOnClickListener(v -> onAction(index));
            actions[i] = action;
            addView(action, new LayoutParams(0, height, 1));
        }
    }

    private void onAction(int index) {
        // Taps are dropped while no listener is set or while the whole bar is disabled. Disabling
        // a single button does not go through this check.
        if (listener == null || !isEnabled()) {
            return;
        }
        if (index == 0) {
            listener.onFirstActionClick(actions[0]);
        } else if (index == 1) {
            listener.onSecondActionClick(actions[1]);
        } else {
            listener.onThirdActionClick(actions[2]);
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setTextColor(Position position, int color) {
        actions[position.ordinal()].setTextColor(color);
    }

    public void setBackgroundColor(Position position, int color) {
        actions[position.ordinal()].setBackgroundColor(color);
    }

    public void setVisibility(Position position, boolean visible) {
        // GONE instead of INVISIBLE lets the remaining buttons widen to fill the row.
        actions[position.ordinal()].setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
