/*
 * Wires click handling onto the children present at inflation: a tap marks that child selected,
 * then tells every listener its index. setSignal keeps one count per index in mSignals, padding
 * missing indexes with 0, and shows the count on the child's "signal" badge when that child
 * exists.
 */
package com.taltevo.android.oa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar of the OA screens (approvals, meetings): its children, laid out in the
 * layout, are the tabs. One tab is selected; a tab can carry a count ("signal"), shown on the
 * tab's badge view (tag "signal") when it has one.
 */
public class BottomMenuView extends LinearLayout {
    /**
     * Every registered listener is called on each tap; there is no way to remove one.
     */
    private final List<OnWorkReportBottomMenuItemClickListener> mListeners = new ArrayList<>();
    /**
     * Counts indexed by tab position; the list grows on demand in setSignal.
     */
    private final List<Integer> mSignals = new ArrayList<>();

    public interface OnWorkReportBottomMenuItemClickListener {
        void onWorkReportBottomMenuItemClick(View view, int position);
    }

    public BottomMenuView(Context context) {
        this(context, null);
    }

    public BottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            // Only children present when inflation finishes get a click handler; tabs added later
            // do not.
            getChildAt(i).setOnClickListener(v -> {
                // Selection is updated before the listeners run, so they see the tapped tab
                // already selected.
                setSelectedItem(position);
                for (OnWorkReportBottomMenuItemClickListener listener : mListeners) {
                    listener.onWorkReportBottomMenuItemClick(v, position);
                }
            });
        }
    }

    public void addOnWorkReportBottomMenuItemClickListener(OnWorkReportBottomMenuItemClickListener listener) {
        mListeners.add(listener);
    }

    public void setSelectedItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public void setSignal(int count, int position) {
        // Pads with zeros up to the index: setSignal(5, 2) on an empty list gives [0, 0, 5]. A
        // negative position makes the set call throw.
        while (mSignals.size() <= position) {
            mSignals.add(0);
        }
        mSignals.set(position, count);
        // The count is stored even when no child has this index; only the badge update is skipped.
        if (position < getChildCount()) {
            View badge = getChildAt(position).findViewWithTag("signal");
            if (badge instanceof TextView) {
                ((TextView) badge).setText(count > 99 ? "99+" : String.valueOf(count));
                badge.setVisibility(count > 0 ? VISIBLE : GONE);
            }
        }
    }

    public int getSignal(int position) {
        // Indexes never set read as 0.
        return position < mSignals.size() ? mSignals.get(position) : 0;
    }
}
