/*
 * Builds a three-column key grid in code, docks it at the bottom of the given container, and sends
 * each key press to onKey, which edits the attached boxes as a left-to-right sequence. Showing and
 * hiding change the container's visibility, not the grid's. Keys do nothing until attachTo has
 * supplied boxes. The finish listener is read at the moment a key is pressed, so attachTo and
 * setOnCodeFinishListener may be called in either order.
 */
package com.taltevo.android.sdk.widget.keyboard;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import com.taltevo.android.sdk.widget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A digit keyboard put into a container of the screen: its keys fill the attached boxes one after
 * the other (the delete key empties the last filled one); when every box is filled, the
 * {@link OnCodeFinishListener} is told.
 */
public class NumberKeyboardUtil {

    public interface OnCodeFinishListener {
        void onCodeFinishComplete();
    }

    private static final String DELETE = "⌫";

    private final FrameLayout mContainer;
    /**
     * A copy of the list given to attachTo. It is empty until then, so keys do nothing.
     */
    private final List<KeyBoardEdtiText> mBoxes = new ArrayList<>();
    private OnCodeFinishListener mOnCodeFinishListener;

    public NumberKeyboardUtil(Activity activity, FrameLayout container) {
        mContainer = container;
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(3);
        // Twelve keys in three columns make four rows. The empty key sits under 7 and, having no
        // click listener, does nothing.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        // Each key is 52 dp tall, converted to pixels.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, activity.getResources().getDisplayMetrics());
        for (final String key : keys) {
            TextView button = new TextView(activity);
            button.setText(key);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            button.setBackgroundResource(R.drawable.bottom_dialog_item_background);
            // Weight 1 on both specs with width 0 gives the three columns equal widths.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            params.height = height;
            if (!key.isEmpty()) {
                button.setOnClickListener(v -> onKey(key));
            }
            grid.addView(button, params);
        }
        mContainer.addView(grid, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** The boxes the keys fill, in order. */
    public void attachTo(List<KeyBoardEdtiText> boxes) {
        mBoxes.clear();
        if (boxes != null) {
            mBoxes.addAll(boxes);
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        mOnCodeFinishListener = listener;
    }

    public boolean isShowKeyboard() {
        return mContainer.getVisibility() == View.VISIBLE;
    }

    public void showKeyboard() {
        mContainer.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        // GONE also frees the container's space, unlike INVISIBLE.
        mContainer.setVisibility(View.GONE);
    }

    /**
     * Keeps the filled boxes a prefix of the list: a digit fills the first empty box and delete
     * empties the last filled one. For example, with six boxes and five filled, "7" fills the
     * sixth box and, since it is the last, tells the listener. Another digit then finds no empty
     * box and is ignored.
     */
    private void onKey(String key) {
        if (DELETE.equals(key)) {
            // Scans from the end. When every box is empty, nothing changes.
            for (int i = mBoxes.size() - 1; i >= 0; i--) {
                if (mBoxes.get(i).length() > 0) {
                    mBoxes.get(i).setText("");
                    // Focus moves back to the emptied box, which is also the next one a digit
                    // fills.
                    mBoxes.get(i).requestFocus();
                    return;
                }
            }
            return;
        }
        for (int i = 0; i < mBoxes.size(); i++) {
            if (mBoxes.get(i).length() == 0) {
                mBoxes.get(i).setText(key);
                if (i + 1 < mBoxes.size()) {
                    mBoxes.get(i + 1).requestFocus();
                } else if (mOnCodeFinishListener != null) {
                    mOnCodeFinishListener.onCodeFinishComplete();
                }
                return;
            }
        }
    }
}
