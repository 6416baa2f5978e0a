/*
 * Keeps the mark in the relative end slot of the compound drawables and leaves the other three
 * slots as they were. updateClearMark recomputes the mark after every text, focus and enabled
 * change. onTouchEvent treats a finger lift over the end slot as a tap on the mark. All three
 * constructors run init, which loads the drawable and hooks up the text watcher.
 */
package com.taltevo.android.sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An EditText with a clear mark at its end, shown while it has focus and text; tapping the mark
 * empties the field.
 */
public class CleanableEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public CleanableEditText(Context context) {
        super(context);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.cleanable_edit_text_clear_icon);
        if (mClearDrawable != null) {
            // Bounds must be set before setCompoundDrawablesRelative can draw the mark at its own
            // size, and the touch test reads their width.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearMark();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs once, because text applied by the super constructor arrives before the watcher is
        // attached.
        updateClearMark();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearMark();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClearMark();
    }

    private void updateClearMark() {
        // Without a drawable the field behaves as a plain EditText.
        if (mClearDrawable == null) {
            return;
        }
        boolean show = hasFocus() && isEnabled() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            // The hit area is the mark's width inside the end padding, on the left in
            // right-to-left layouts; with width 300, right padding 10 and a 40 px mark, any x
            // above 250 hits it.
            boolean onMark = rtl ? x < getPaddingLeft() + end.getBounds().width()
                    : x > getWidth() - getPaddingRight() - end.getBounds().width();
            if (onMark) {
                // Emptying the text fires the watcher, which removes the mark, and the event is
                // not passed on to the EditText.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
