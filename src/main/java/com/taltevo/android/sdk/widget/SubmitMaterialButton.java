/*
 * Keeps one int state and maps it onto the button: it is enabled only in STATE_ENABLED and shows
 * the spinner icon only in STATE_SUBMITTING. The idle text is held apart, so a label set while
 * submitting waits for the next non-submitting updateState. The icon size in use before the
 * spinner is saved in mIconSize and put back when the spinner goes.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;

import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.google.android.material.button.MaterialButton;

/**
 * A submit button with three states: 0 disabled, 1 enabled (idle), 2 submitting (disabled, with a
 * spinning progress mark), set by {@link #updateState(int)}.
 */
public class SubmitMaterialButton extends MaterialButton {

    public static final int STATE_DISABLED = 0;
    public static final int STATE_ENABLED = 1;
    public static final int STATE_SUBMITTING = 2;

    private int mState;
    private int mIconSize;
    private String mIdleText;

    public SubmitMaterialButton(Context context) {
        this(context, null);
    }

    public SubmitMaterialButton(Context context, AttributeSet attrs) {
        this(context, attrs, com.google.android.material.R.attr.materialButtonStyle);
    }

    public SubmitMaterialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The starting state follows whatever enabled value the style and XML gave, so it matches
        // the button before any updateState call.
        mState = isEnabled() ? STATE_ENABLED : STATE_DISABLED;
    }

    public int getState() {
        return mState;
    }

    /** The text the button shows while it is not submitting. */
    public void setIdleText(String idleText) {
        mIdleText = idleText;
        if (mState != STATE_SUBMITTING) {
            setText(idleText);
        }
    }

    public void updateState(int state) {
        mState = state;
        // Any value other than 1 disables the button, including values outside 0 to 2.
        setEnabled(state == STATE_ENABLED);
        showProgress(state == STATE_SUBMITTING);
        if (state != STATE_SUBMITTING && mIdleText != null) {
            setText(mIdleText);
        }
    }

    private void showProgress(boolean show) {
        if (show) {
            // Returning here keeps a running spinner and stops mIconSize being overwritten with
            // the spinner's own size.
            if (getIcon() instanceof CircularProgressDrawable) {
                return;
            }
            CircularProgressDrawable drawable = new CircularProgressDrawable(getContext());
            // The spinner is sized from the text. At 40 px text the stroke is 5 px, the ring
            // radius is 40 / 2 - 5 = 15 px, and the icon is 40 px square.
            float size = getTextSize();
            drawable.setStrokeWidth(size / 8);
            drawable.setCenterRadius(size / 2 - size / 8);
            drawable.setColorSchemeColors(getCurrentTextColor());
            mIconSize = getIconSize();
            setIconSize((int) size);
            setIcon(drawable);
            drawable.start();
        } else {
            if (getIcon() instanceof CircularProgressDrawable) {
                ((CircularProgressDrawable) getIcon()).stop();
                setIcon(null);
                setIconSize(mIconSize);
            }
        }
    }
}
