/*
 * Narrows the appcompat rating bar's change callback so listeners receive this RatingBar subclass.
 * The constructors only pass through to the base class.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * The app's star rating bar; its change listener gets this class.
 */
public class RatingBar extends AppCompatRatingBar {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);
    }

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRatingBarChangeListener(final OnRatingBarChangeListener listener) {
        // This is an overload, not an override. The lambda adapts the base listener and reports
        // RatingBar.this instead of the base bar, and null clears the listener.
        super.setOnRatingBarChangeListener(listener == null ? null
                : (bar, rating, fromUser) -> listener.onRatingChanged(RatingBar.this, rating, fromUser));
    }
}
