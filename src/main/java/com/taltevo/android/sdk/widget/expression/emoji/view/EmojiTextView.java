/*
 * A text view that adds nothing to AppCompatTextView: its three constructors pass straight to the
 * matching super constructors, so it can be made in code or inflated from XML, with or without a
 * default style.
 */
package com.taltevo.android.sdk.widget.expression.emoji.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view for texts with emoji (drawn from the system's emoji font).
 */
public class EmojiTextView extends AppCompatTextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
