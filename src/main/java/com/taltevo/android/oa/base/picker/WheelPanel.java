/*
 * Builds the picker body in code: a vertical root holding a top bar and, below it, a horizontal
 * row. The bar has cancel on the left, a stretching title and confirm on the right. addColumn
 * fills the row with equal-width NumberPicker wheels, and all sizes are given in dp scaled by
 * screen density. The OA pickers call the static setValues to refill their wheels; this class sets
 * no click listeners on cancel or confirm.
 */
package com.taltevo.android.oa.base.picker;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The body of the OA wheel pickers: a bar with cancel, title and confirm, and a row of wheels.
 */
class WheelPanel {

    final LinearLayout root;
    final TextView cancel;
    final TextView title;
    final TextView confirm;
    private final LinearLayout columns;
    private final Context context;

    WheelPanel(Context context) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // Clickable, so touches on the panel are consumed by it and do not reach views behind it.
        root.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        // 16dp of side padding; at density 2.0 this is 32 pixels.
        int padding = (int) (16 * density);
        cancel = new TextView(context);
        cancel.setText(R.string.oa_picker_cancel);
        cancel.setTextColor(0xFF999999);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(padding, 0, padding, 0);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(0xFF333333);
        confirm = new TextView(context);
        confirm.setText(R.string.oa_picker_confirm);
        confirm.setTextColor(0xFF3F7EF5);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(padding, 0, padding, 0);
        int barHeight = (int) (48 * density);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        // Width 0 with weight 1 makes the title take all the space left between cancel and
        // confirm.
        bar.addView(title, new LinearLayout.LayoutParams(0, barHeight, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        root.addView(bar);

        columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(columns);
    }

    NumberPicker addColumn() {
        NumberPicker picker = new NumberPicker(context);
        // Keeps the wheel's inner edit field from taking focus, so values are scrolled, not typed.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // No wrap: the wheel stops at its first and last entry instead of looping.
        picker.setWrapSelectorWheel(false);
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Puts the labels on the wheel and selects the index (kept inside the range).
     */
    static void setValues(NumberPicker picker, String[] labels, int selected) {
        // Clears the old labels first, so the range can be changed without the wheel reading
        // labels from an older, shorter array.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list still gives the one-entry range 0..0, which is then shown without labels.
        picker.setMaxValue(Math.max(labels.length - 1, 0));
        picker.setDisplayedValues(labels.length == 0 ? null : labels);
        // Clamps into 0..length-1: selected 5 with 3 labels becomes 2, and -1 becomes 0. With no
        // labels, min gives -1 and max lifts it to 0.
        picker.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
    }
}
