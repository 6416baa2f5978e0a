/*
 * A NumberPicker used as a wheel of texts. setData maps list indexes 0..size-1 onto the picker's
 * value range and shows the strings as its labels, keeping the chosen position where it still
 * fits. The position methods read and clamp that same value.
 */
package com.taltevo.android.sdk.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A wheel of texts; the listener hears each change of the chosen position.
 */
public class Picker extends NumberPicker {

    public interface OnPositionChangeListener {
        void onPositionChange(int oldPosition, int position);
    }

    public Picker(Context context) {
        super(context);
        init();
    }

    public Picker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Blocking descendant focus keeps the inner text field from taking focus; with wrapping off,
     * the wheel stops at the first and last item.
     */
    private void init() {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setData(List<String> data) {
        int position = getValue();
        // Labels are cleared before the range changes, so the old labels never have to cover the
        // new range. Example: position 6 with a new list of 3 ends at 2. An empty or null list
        // leaves range 0..0 with no labels.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(data == null || data.isEmpty() ? 0 : data.size() - 1);
        setDisplayedValues(data == null || data.isEmpty() ? null : data.toArray(new String[0]));
        setValue(Math.min(position, getMaxValue()));
    }

    public int getPosition() {
        return getValue();
    }

    public void setPosition(int position) {
        // Clamps into the range: with 5 items, 7 becomes 4 and -2 becomes 0.
        setValue(Math.max(getMinValue(), Math.min(position, getMaxValue())));
    }

    public void setOnPositionChangeListener(OnPositionChangeListener listener) {
        setOnValueChangedListener(listener == null ? null : (picker, oldVal, newVal) -> listener.onPositionChange(oldVal, newVal));
    }
}
