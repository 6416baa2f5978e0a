/*
 * Image button that flips the linked password field between hidden and plain text. Both toggle and
 * setEditText go through apply. apply mirrors mVisible into the selected state for the icon and,
 * once a field is set, swaps the field's transformation.
 */
package com.taltevo.android.user.account.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

import com.taltevo.android.R;

/**
 * The eye beside a password field: a tap shows or hides the password (setEditText names the
 * field); the cursor stays at the end.
 */
public class SeePasswordToggleView extends AppCompatImageView {

    private EditText mEditText;
    /**
     * Starts false, so a field handed to setEditText is hidden until the first tap.
     */
    private boolean mVisible;

    public SeePasswordToggleView(Context context) {
        this(context, null);
    }

    public SeePasswordToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.selector_see_password_mainscreen);
        setOnClickListener(v -> toggle());
    }

    public void setEditText(EditText editText) {
        this.mEditText = editText;
        apply();
    }

    private void toggle() {
        mVisible = !mVisible;
        apply();
    }

    private void apply() {
        setSelected(mVisible);
        // Before setEditText is called, only the icon changes; the current state is applied when
        // the field arrives.
        if (mEditText == null) {
            return;
        }
        mEditText.setTransformationMethod(mVisible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Puts the cursor after the last character so typing continues at the end in either mode.
        mEditText.setSelection(mEditText.getText().length());
    }
}
