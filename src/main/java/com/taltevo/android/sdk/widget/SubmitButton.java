package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A submit button with three states: 0 disabled, 1 enabled (idle), 2 submitting (disabled, with a
 * spinning progress mark), set by {@link #updateState(int)}.
 */
public class SubmitButton extends AppCompatButton {

    public static final int STATE_DISABLED = 0;
    public static final int STATE_ENABLED = 1;
    public static final int STATE_SUBMITTING = 2;

    private int mState;

    public SubmitButton(Context context) {
        this(context, null);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public SubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mState = isEnabled() ? STATE_ENABLED : STATE_DISABLED;
    }

    public int getState() {
        return mState;
    }

    public void updateState(int state) {
        mState = state;
        setEnabled(state == STATE_ENABLED);
        showProgress(state == STATE_SUBMITTING);
    }

    /** The text the button shows when it is not submitting. */
    public void setIdleText(String idleText) {
        if (mState != STATE_SUBMITTING) {
            setText(idleText);
        }
    }

    private void showProgress(boolean show) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        if (drawables[0] instanceof CircularProgressDrawable) {
            ((CircularProgressDrawable) drawables[0]).stop();
        }
        if (show) {
            CircularProgressDrawable drawable = new CircularProgressDrawable(getContext());
            float size = getTextSize();
            drawable.setStrokeWidth(size / 8);
            drawable.setCenterRadius(size / 2 - size / 8);
            drawable.setColorSchemeColors(getCurrentTextColor());
            drawable.setBounds(0, 0, (int) size, (int) size);
            setCompoundDrawablesRelative(drawable, drawables[1], drawables[2], drawables[3]);
            drawable.start();
        } else if (drawables[0] instanceof CircularProgressDrawable) {
            setCompoundDrawablesRelative(null, drawables[1], drawables[2], drawables[3]);
        }
    }
}
