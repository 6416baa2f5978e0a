/*
 * Builds a vertical layout with a hidden column of rows above a menu button that it creates
 * itself. Each added FloatingActionButton is wrapped in a row with an optional label and placed at
 * the top of the column. Only open and close change mOpened: they show or hide the column and
 * rotate the menu button to 45 or 0 degrees. While the menu is open, dispatchTouchEvent can close
 * it on a press that lands on none of this layout's visible children.
 */
package com.taltevo.android.sdk.widget.floatingactionbutton;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

/**
 * A floating action button that opens a column of further buttons above it, each with its label.
 * The caller handles the menu button's clicks ({@link #setOnMenuButtonClickListener}) and opens or
 * closes the column with {@link #toggle(boolean)}, {@link #open(boolean)} and
 * {@link #close(boolean)}.
 */
public class FloatingActionMenu extends LinearLayout {

    private final LinearLayout mItems;
    private final FloatingActionButton mMenuButton;
    private boolean mOpened;
    private boolean mClosedOnTouchOutside;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // END with BOTTOM packs the column and the menu button into the bottom end corner of this
        // layout.
        setGravity(Gravity.END | Gravity.BOTTOM);
        mItems = new LinearLayout(context);
        mItems.setOrientation(VERTICAL);
        mItems.setGravity(Gravity.END);
        // The column starts GONE, so it takes no space until open. It is added before the menu
        // button, which places it above the button.
        mItems.setVisibility(GONE);
        addView(mItems, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mMenuButton = new FloatingActionButton(context);
        mMenuButton.setImageResource(R.drawable.floating_action_menu_icon);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Gap between the column and the menu button.
        params.topMargin = dp(12);
        addView(mMenuButton, params);
    }

    public void setOnMenuButtonClickListener(View.OnClickListener listener) {
        mMenuButton.setOnClickListener(listener);
    }

    /** The tag (key R.id.fab_tag) of the menu button, which its click listener reads. */
    public void setMenuButtonTag(String tag) {
        mMenuButton.setTag(R.id.fab_tag, tag);
    }

    /** Whether a touch outside the opened column closes it. */
    public void setClosedOnTouchOutside(boolean closedOnTouchOutside) {
        mClosedOnTouchOutside = closedOnTouchOutside;
    }

    /** Adds a button, with its label, on top of the column. */
    public void addMenuButton(FloatingActionButton button) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        // A null or empty label gets no TextView, so the row holds only the button.
        if (!TextUtils.isEmpty(button.getLabelText())) {
            TextView label = new TextView(getContext());
            label.setText(button.getLabelText());
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_dialog_text));
            label.setBackgroundResource(R.drawable.search_hint_bar_background);
            label.setPadding(dp(8), dp(4), dp(8), dp(4));
            LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            labelParams.setMarginEnd(dp(8));
            row.addView(label, labelParams);
        }
        row.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = dp(12);
        // Index 0 puts every new row at the top, so the first button added ends up nearest the
        // menu button.
        mItems.addView(row, 0, rowParams);
    }

    public void removeAllMenuButtons() {
        // Closing first, without animation, returns mOpened, the column's visibility and the
        // button's rotation to the closed state before the rows go. On a closed menu this does
        // nothing.
        close(false);
        mItems.removeAllViews();
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void toggle(boolean animate) {
        if (mOpened) {
            close(animate);
        } else {
            open(animate);
        }
    }

    public void open(boolean animate) {
        // An empty column is never opened, so open does nothing until at least one button has been
        // added.
        if (mOpened || mItems.getChildCount() == 0) {
            return;
        }
        mOpened = true;
        mItems.setVisibility(VISIBLE);
        // When animate is false, a duration of 0 sets the 45-degree rotation at once.
        mMenuButton.animate().rotation(45).setDuration(animate ? 200 : 0).start();
    }

    public void close(boolean animate) {
        if (!mOpened) {
            return;
        }
        mOpened = false;
        mItems.setVisibility(GONE);
        mMenuButton.animate().rotation(0).setDuration(animate ? 200 : 0).start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. Returning true consumes the press that closes the menu, so
        // no child receives it.
        if (mOpened && mClosedOnTouchOutside && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && !isOnChild(ev.getX(), ev.getY())) {
            close(true);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Tests the point, in this layout's coordinates, against the bounds of each visible direct
     * child, which are the column and the menu button. The column's bounds span its widest row, so
     * a press in the empty space beside a shorter row still counts as on a child.
     */
    private boolean isOnChild(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts dp to pixels and truncates: 12 dp at density 1.5 gives 18.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
